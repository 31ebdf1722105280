package app.ui;

public class StringUtils {

    /**
     *
     * Returns a string which is x times the given character
     * @param s spacer
     * @param xtimes how many times to repeat
     * @return a string with x length consisting of what is contained in spacer
     */
    public static String repeat(char s, int xtimes){
        // An xtimes of 0 or less yields an empty string.
        StringBuffer _sb = new StringBuffer();
        for(int i=0; i<xtimes; i++){
            _sb.append(s);
        }
        return _sb.toString();
    }

    /**
     * Uses the default locale, so the decimal separator may be a comma. For example, (2, 3.14159f)
     * gives "3.14". A negative fractionDigits makes the pattern invalid and String.format throws.
     */
    public static String formatFloat(int fractionDigits, float number) {
        return String.format("%." + fractionDigits + "f", number);
    }

    /**
     * Returns whether the specified string is null, empty, or consists solely of characters
     * removed by {@link String#trim()}.
     *
     * @param text to check or null
     * @return true if the string is null, empty, or consists solely of such characters
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

}
