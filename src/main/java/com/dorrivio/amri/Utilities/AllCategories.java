/*
 * Subtype of Categories that declares no members, so it behaves exactly as Categories.
 */
package com.dorrivio.amri.Utilities;

public class AllCategories extends Categories {
}
