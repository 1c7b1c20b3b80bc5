/*
 * Immutable pair of two strings, an expression and its result, both fixed at construction and only
 * read back afterwards.
 */
package common;

/**
 * One calculation in the calculator history: the expression as it was shown and its result.
 */
public class HistoryEntry {
    private final String expression;
    private final String result;

    public HistoryEntry(String expression, String result) {
        this.expression = expression;
        this.result = result;
    }

    public String getExpression() {
        return expression;
    }

    public String getResult() {
        return result;
    }
}
