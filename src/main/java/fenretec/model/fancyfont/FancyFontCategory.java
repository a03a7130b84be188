/*
 * Gson record of a fancy font style; the empty constructor lets Gson build it and then fill name
 * and letters from the JSON keys.
 */
package fenretec.model.fancyfont;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A fancy font style: its name, and the letters that stand for a to z then A to Z.
 */
public class FancyFontCategory implements Serializable {
    @SerializedName("name")
    String name;
    @SerializedName("letters")
    String letters;

    public FancyFontCategory() {
    }

    public String getName() {
        return name;
    }

    public String getLetters() {
        return letters;
    }
}
