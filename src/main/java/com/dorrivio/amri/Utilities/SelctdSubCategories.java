package com.dorrivio.amri.Utilities;

/**
 * Subtype of SubCategories with no added members; it keeps the parent's four text fields and their
 * accessors.
 */
public class SelctdSubCategories extends SubCategories {
}
