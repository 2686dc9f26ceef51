/*
 * Carries one product between the product list and VitaminTable. VitaminTable stores only the
 * reminder id, name, product id, type and link. productIcon, productSaved and selected live only
 * in memory, and readProduct returns them as null, false and false.
 */
package com.example.barivitaminapp.modal;

/**
 * One product of a vitamin reminder. product_type is "list" for a server product and
 * "newProduct" for one the user typed; productIcon is "plus" or "minus".
 *
 * product_type stays null until set: the save code drops the last five characters of the
 * joined types, which is "null," from the "Add Product" placeholder row.
 */
public class ProductModalData {

    private String productRemId;
    private String productName;
    private String productId;
    private String productIcon;
    private String product_type;
    private String productLink;
    private boolean productSaved = false;
    private boolean selected = false;

    /**
     * Leaves every string null and both flags false. VitaminTable.readProduct starts from this
     * object and fills only the stored fields when it finds a row.
     */
    public ProductModalData() {
    }

    /**
     * The arguments follow the field order: reminder id, name, product id, icon, type, link.
     * productSaved and selected are not arguments and start false.
     */
    public ProductModalData(String productRemId, String productName, String productId, String productIcon, String product_type, String productLink) {
        this.productRemId = productRemId;
        this.productName = productName;
        this.productId = productId;
        this.productIcon = productIcon;
        this.product_type = product_type;
        this.productLink = productLink;
    }

    public String getProductRemId() {
        return productRemId;
    }

    public void setProductRemId(String productRemId) {
        this.productRemId = productRemId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * An id of "last" marks the row that insertProductData skips.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getProductLink() {
        return productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public boolean isProductSaved() {
        return productSaved;
    }

    public void setProductSaved(boolean productSaved) {
        this.productSaved = productSaved;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
