/*
 * JSON-mapped model with a title and a subtitle string, printed as JSON through
 * JsonModel.toString.
 */
package app.model;

import app.json.JsonField;

public class TextPairModel extends JsonModel {

    @JsonField("")
    public String title;
    @JsonField("")
    public String subtitle;


}
