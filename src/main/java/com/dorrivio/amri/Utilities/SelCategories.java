package com.dorrivio.amri.Utilities;

/**
 * Subtype of Categories that declares no members, so it behaves exactly as Categories.
 */
public class SelCategories extends Categories {
}
