/*
 * Pairs a numeric response code with a message, either looked up in the GFResponse table or
 * supplied directly. isSuccess compares only the code against RESPONSE_OK's 0, so any other number
 * counts as failure, even one not in the table.
 */
package kr.co.dalvinix.gf365.addon;

public class GFResult {
    int response;
    String message;

    public GFResult(int response) {
        this.response = response;
        // The message is looked up by code, so a code with no entry, such as 7, gets "UnKnown
        // Error".
        this.message = GFResponse.getMessage(response);
    }

    public GFResult(GFResponse type) {
        this.response = type.getResponse();
        this.message = type.getMessage();
    }

    /**
     * The message is stored as given and may differ from the table text for the same code.
     */
    public GFResult(int res, String msg) {
        this.response = res;
        this.message = msg;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return (this.response == GFResponse.RESPONSE_OK.getResponse());
    }

    public enum GFResponse {
        RESPONSE_OK(0, "Success"),
        INITIALIZE_FAIL(1, "Initialize fail. Check your parameter if they are null."),
        PARAMETER_INVALIDATE(2, "Invailid parameter, Check your parameter."),
        EXCEPTION_OCCURED(3, "Exception occured.");

        private int response;
        private String message;

        GFResponse(int res, String msg) {
            this.response = res;
            this.message = msg;
        }

        public int getResponse() {
            return this.response;
        }

        public String getMessage() {
            return this.message;
        }

        public static String getMessage(int res) {
            String message = "UnKnown Error";

            // Linear scan in which the first match wins; codes 0 to 3 each appear once.
            for (GFResponse v : GFResponse.values()) {
                if (v.getResponse() == res) {
                    message = v.getMessage();
                    break;
                }
            }
            return message;
        }
    }
}
