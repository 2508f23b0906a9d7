/*
 * JSON-mapped update description with a version, a forced flag, page and download URLs, a fallback
 * URL and an md5 value. Only the download and page URLs have getters, and toString goes through
 * JsonModel.
 */
package app.model;

import app.json.JsonField;

public class UpdateInfo extends JsonModel {


    @JsonField("")
    private String ver;
    @JsonField("")
    private boolean forced;
    @JsonField("")
    private String url;
    @JsonField("")
    private String downloadUrl;

    @JsonField("")
    private String fallbackUrl;
    @JsonField("")
    private String md5;

    public UpdateInfo() {
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }


    public String getUrl() {
        return url;
    }

}
