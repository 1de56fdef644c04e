package io.github.dorsania.numericedittext;

public final class R {
    private R() {
        // This should not be instantiated
    }
}
