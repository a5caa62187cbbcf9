package com.sap.sdm.is.stringxml;

/**
 * This class represents a pair (begin, end) of character positions in a string.
 * The class is intended to be used to store begin and end positions of substrings as
 * result of string searches with definite begin and end delimiters.
 */
public class StringPos {

    /** Position of the first character of a string. */
    public int beginPos = -1;
    
    /** Position behind the last character of a string. */
    public int endPos = -1;

    /**
     * Create a new object from begin and end position.
     * @param begin  begin position
     * @param end    end position 
     */
    public StringPos(int begin, int end) {
        // The values are stored unchecked. By the field contracts end is exclusive: for "abc" the
        // pair (0, 3) covers the whole string and end minus begin gives the length.
        beginPos = begin;
        endPos = end;
    }
}
