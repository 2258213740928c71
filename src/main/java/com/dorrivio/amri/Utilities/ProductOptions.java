package com.dorrivio.amri.Utilities;

/**
 * Subtype of ProductCheckbox that declares no members, so it behaves exactly as ProductCheckbox.
 */
public class ProductOptions extends ProductCheckbox {
}
