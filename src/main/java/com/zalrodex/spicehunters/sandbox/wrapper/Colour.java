package com.zalrodex.spicehunters.sandbox.wrapper;

/**
 * Enumeration that implements a wrapper for strings to be printed
 * in color into the terminal using ANSI escape sequences
 */
public enum Colour {
    
    /**
     * Each wrapper has exactly one %s and ends with the reset sequence, so the styling does not
     * carry into later output.
     */
    RED("\033[31m%s\033[0m"),
    BLUE("\033[34m%s\033[0m"),
    CYAN("\033[36m%s\033[0m"),
    GREEN("\033[32m%s\033[0m"),
    PURPLE("\033[35m%s\033[0m"),
    UNDERLINE("\033[4m%s\033[0m"),
    BOLD("\033[1m%s\033[0m"),
    HEADER("\033[95m%s\033[0m"),
    NO_COLOUR("%s");

    private final String wrapper;

    Colour(String colourWrapper){this.wrapper = colourWrapper;}

    /**
     * This method takes a string as input and wraps the string in the
     * ANSI escape sequence. This method does not verify the possibility of the 
     * client side to read ANSI.
     * @param toWrap string to colour
     * @return string already wrapped in the correct ANSI escape sequence
     */
    public String wrap(String toWrap){
        // toWrap is passed as an argument rather than as the format, so percent signs in it print
        // literally; null prints "null".
        return String.format(this.wrapper,toWrap);
    }
}
