package ralvatra.rennolor.apps.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One mod of a collection: imgs[0] is its picture, file the URL of the file to download.
 */
public final class Mod implements Serializable {
    @SerializedName("name")
    private String name = "";
    @SerializedName("imgs")
    private ArrayList<String> imgs = new ArrayList<>();
    @SerializedName("description")
    private String description = "";
    @SerializedName("file")
    private String file = "";

    public String getName() {
        return name;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getDescription() {
        return description;
    }

    public String getFile() {
        return file;
    }
}
