/*
 * Wraps the integer type code of a parameter and renders it as a name, with codes 0 to 7 mapping
 * in order to STRING, BOOLEAN, BYTE, SHORT, INT, LONG, FLOAT and DOUBLE.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ParamType;

public class ParamTypeImpl implements ParamType
{

    /*
     * Member
     */
    private int type = -1;


    public ParamTypeImpl(int type)
    {
        // Input outside 0 to 7, such as 8 or -5, is ignored and leaves -1, which getTypeAsString
        // reports as UNKNOWN.
        if (-1 < type && type < 8)
        {
            this.type = type;
        }
    }


    public int getTypeAsInt()
    {
        return this.type;
    }


    public String getTypeAsString()
    {
        switch (this.type)
        {
            case 0:
                return "STRING";

            case 1:
                return "BOOLEAN";

            case 2:
                return "BYTE";

            case 3:
                return "SHORT";

            case 4:
                return "INT";

            case 5:
                return "LONG";

            case 6:
                return "FLOAT";

            case 7:
                return "DOUBLE";

            default:
                return "UNKNOWN";
        }
    }
}
