package app.blog.section;

import app.blog.rec.Product;
import org.json.JSONObject;

/** One entry of a category page section: a station or a product. */
public class SectionItem {
    public enum Type { RADIO, PRODUCT }

    private final Type type;
    private final ListItem radio;
    private final Product product;

    public SectionItem(JSONObject json) {
        JSONObject radioJson = json.optJSONObject("radio");
        JSONObject productJson = json.optJSONObject("product");
        radio = radioJson != null ? new ListItem(radioJson) : null;
        product = productJson != null ? new Product(productJson) : null;
        type = product != null && radio == null ? Type.PRODUCT : Type.RADIO;
    }

    public Type getType() { return type; }

    public ListItem getRadio() { return radio; }

    public Product getProduct() { return product; }

    /** Shows a changed station title in this entry. */
    public void setTitle(String title) {
        if (radio != null) radio.setTitle(title);
    }
}
