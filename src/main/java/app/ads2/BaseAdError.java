/*
 * Holds an error code, an optional message and format arguments as an ErrorSource; subclasses
 * override getDomain, which returns null here.
 */
package app.ads2;

public class BaseAdError implements ErrorSource {

    private Enum code;
    protected String message;
    protected Object[] args;

    public BaseAdError(AdErrorCode code, String message, Object... args) {
        this.code = code;
        this.message = message;
        this.args = args;
    }

    public Enum getCode() {
        return this.code;
    }

    /**
     * Returns the stored array itself, so callers share it with this error.
     */
    public Object[] getArgs() {
        return this.args;
    }

    public String getDomain() {
        return null;
    }

}
