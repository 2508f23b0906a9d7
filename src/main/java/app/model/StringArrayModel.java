/*
 * Plain model holding two string arrays, names and values, annotated for JSON mapping; it does not
 * extend JsonModel.
 */
package app.model;

import app.json.JsonField;

public class StringArrayModel {

    @JsonField("")
    public String[] names;
    @JsonField("")
    public String[] values;


}
