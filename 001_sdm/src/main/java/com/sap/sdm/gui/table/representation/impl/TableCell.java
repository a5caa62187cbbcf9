package com.sap.sdm.gui.table.representation.impl;

import com.sap.sdm.gui.table.representation.TableCellIF;
import com.sap.sdm.gui.table.representation.TableCellTypeIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

/**
 * A cell holds one value, tagged by the type code of its TableCellTypeIF. The value is kept twice:
 * as the boxed object in value and in the one primitive field matching the type code. Only the
 * field for the current type code is kept in step with value. The others keep their initial zero,
 * false or null.
 */
public class TableCell implements
    TableCellIF,
    TableConstants
{
    /**
     * These names are shared by toXML and the XML constructor. Changing any of them breaks reading
     * back what toXML writes.
     */
    private final String XMLCELL = "Cell";
    private final String XMLATTRTYPE = "type";
    private final String XMLATTREDITABLE = "editable";
    private final String XMLATTRCOMBOBOX = "combobox";
    private final String XMLATTRENCRYPTED = "encrypted";
    private final String XMLATTRMARKED = "marked";

    private final String XMLCOMBOBOXVALUE = "ComboBoxValue";
    private final String XMLCELLVALUE = "CellValue";


    // cell type codes: 0 string, 1 boolean, 2 byte, 3 short, 4 int, 5 long, 6 float, 7 double
    private TableCellTypeIF cellType;
    private Object value;
    private String valueString;
    private boolean valueBoolean;
    private byte valueByte;
    private short valueShort;
    private int valueInt;
    private long valueLong;
    private float valueFloat;
    private double valueDouble;
    private boolean marked;


    /**
     * Creates a {@link com.sap.sdm.gui.table.representation.TableCellIF} whose {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} is the parameter and the value is set to the parameter.
     *
     * @param  cellType  The {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} which will control the usage of this component <code>TableCell</code> :
     *                     <ul><li><code>{@link com.sap.sdm.gui.table.representation.TableCellTypeIF}.{@link com.sap.sdm.gui.table.representation.TableCellTypeIF#getType getType()}</code>
     *                         is the possible JAVA Object class to use for the value parameter of the <code>{@link #setValue setValue(Object value)}</code> method</code>.
     *                     </ul>
     * @param  value     The actual value of this component <code>TableCell</code>.
     */
    public TableCell(TableCellTypeIF cellType, Object value)
    {
        // All value fields are reset before the type is known. Any field that setValue does not
        // touch keeps its neutral default.
        this.value       = null;
        this.valueString = null;
        this.valueBoolean = false;
        this.valueByte   = 0;
        this.valueShort  = 0;
        this.valueInt    = 0;
        this.valueLong   = 0;
        this.valueFloat  = 0;
        this.valueDouble = 0;
        this.marked      = false;

        // A null type leaves the cell untyped, with all value fields at their reset defaults.
        if (cellType == null) {
            return;
        }
        this.cellType = cellType;
        this.setValue(value);
    }

    /**
     * Creates a {@link com.sap.sdm.gui.table.representation.TableCellIF} whose {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} is the parameter and the value is set automatically.
     *
     * @param  cellType  The {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} which will control the usage of this component <code>TableCell</code> :
     *                     <ul><li><code>{@link com.sap.sdm.gui.table.representation.TableCellTypeIF}.{@link com.sap.sdm.gui.table.representation.TableCellTypeIF#getType <code>getType()</code>}</code>
     *                         is the possible JAVA Object class to use for the value parameter of the <code>{@link #setValue setValue(Object value)}</code> method</code>.
     *                     </ul>
     */
    public TableCell(TableCellTypeIF cellType)
    {
        this.value       = null;
        this.valueString = null;
        this.valueBoolean = false;
        this.valueByte   = 0;
        this.valueShort  = 0;
        this.valueInt    = 0;
        this.valueLong   = 0;
        this.valueFloat  = 0;
        this.valueDouble = 0;
        this.marked      = false;


        if (cellType == null) {
            return;
        }
        this.cellType = cellType;

        // Each type gets a default value of its own: an empty string, false, or zero. Since
        // setValue enforces the type code, each value must be of the exact wrapper class.
        switch (this.cellType.getType()) {
        case 0:
          if(! cellType.isComboBox()) {
            this.setValue(new String(""));
          } else {
            // A combobox string cell starts at its first combobox value, the only kind of value
            // setValue would accept. If the list is null or empty, value stays null.
            Iterator it = cellType.getComboBoxValueIterator();
            if (it != null) {
              if (it.hasNext()) {
                this.setValue((String)(it.next()));
              } 
            }
          }
          break;

        case 1:
          this.setValue(new Boolean(false));
          break;

        case 2:
          byte dummyByte = 0;
          this.setValue(new Byte(dummyByte));
          break;

        case 3:
          short dummyShort = 0;
          this.setValue(new Short(dummyShort));
          break;

        case 4:
          this.setValue(new Integer(0));
          break;

        case 5:
          this.setValue(new Long(0));
          break;

        case 6:
          this.setValue(new Float(0));
          break;

        case 7:
          this.setValue(new Double(0));
          break;
        }
    }


    /**
     * Creates a {@link com.sap.sdm.gui.table.representation.TableCellIF} whose {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} is of string type and the value is set to the parameter. The {@link com.sap.sdm.gui.table.representation.TableCellTypeIF}
     * of this component <code>TableCell</code> is not editable, not combobox, not encrypted. If the parameter is <code>null</code> then the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} of this component remains <code>null</code>.
     *
     * @param  valueString  The string value of this component <code>TableCell</code>. Valid only is <code>not null</code>.
     */
    public TableCell(String valueString)
    {
        this(valueString, false, false);
    }


    /**
     * Creates a {@link com.sap.sdm.gui.table.representation.TableCellIF} whose {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} is of string type and the value is set to the parameter. The {@link com.sap.sdm.gui.table.representation.TableCellTypeIF}
     * of this component <code>TableCell</code> is not combobox, not encrypted. If the parameter is <code>null</code> then the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} of this component remains <code>null</code>.
     *
     * @param  valueString  The string value of this component <code>TableCell</code>. Valid only is <code>not null</code>.
     * @param  editable     <code>Boolean</code> parameter for the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} : <code>true</code> to indicate the use in an editable cell, <code>false</code> for use in a not editable cell.
     */
    public TableCell(String valueString, boolean editable)
    {
        this(valueString, editable, false);
    }


    /**
     * Creates a {@link com.sap.sdm.gui.table.representation.TableCellIF} whose {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} is of string type and the value is set to the parameter. The {@link com.sap.sdm.gui.table.representation.TableCellTypeIF}
     * of this component <code>TableCell</code> is not combobox. If the parameter is <code>null</code> then the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} of this component remains <code>null</code>.
     *
     * @param  valueString  The string value of this component <code>TableCell</code>. Valid only is <code>not null</code>.
     * @param  editable     <code>Boolean</code> parameter for the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} : <code>true</code> to indicate the use in an editable cell, <code>false</code> for use in a not editable cell.
     * @param  encrypted    <code>Boolean</code> parameter for the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} : <code>true</code> to indicated the use in an encrypted cell, <code>false</code> for use in a not encrypted cell.
     */
    public TableCell(String valueString, boolean editable, boolean encrypted)
    {
        this.value       = null;
        this.valueString = null;
        this.valueBoolean = false;
        this.valueByte   = 0;
        this.valueShort  = 0;
        this.valueInt    = 0;
        this.valueLong   = 0;
        this.valueFloat  = 0;
        this.valueDouble = 0;
        this.marked      = false;

        // A null string gives an untyped cell rather than a string cell holding null.
        if (valueString == null) {
            return;
        }
        // Type code 0 is STRING. It is built as editable or not and encrypted or not as asked, but
        // never as a combobox.
        this.cellType    = new TableCellType(0, editable, false, encrypted);
        this.setValue(valueString);
    }


    /**
     * Creates a {@link com.sap.sdm.gui.table.representation.TableCellIF} whose {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} is of boolean type and the value is set to the parameter. The {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} of this component <code>TableCell</code>
     * is not editable.
     *
     * @param  valueBoolean  The <code>Boolean</code> value of this component <code>TableCell</code>.
     */
    public TableCell(boolean valueBoolean)
    {
        this(valueBoolean, false);
    }


    /**
     * Creates a {@link com.sap.sdm.gui.table.representation.TableCellIF} whose {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} is of boolean type and the value is set to the parameter.
     *
     * @param  valueBoolean  The <code>Boolean</code> value of this component <code>TableCell</code>.
     * @param  editable      <code>Boolean</code> parameter for the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} : <code>true</code> to indicate the use in an editable cell, <code>false</code> for use in a not editable cell.
     */
    public TableCell(boolean valueBoolean, boolean editable)
    {
        this.value       = null;
        this.valueString = null;
        this.valueBoolean = false;
        this.valueByte   = 0;
        this.valueShort  = 0;
        this.valueInt    = 0;
        this.valueLong   = 0;
        this.valueFloat  = 0;
        this.valueDouble = 0;
        this.marked      = false;

        // Type code 1 is BOOLEAN. A primitive cannot be null, so this constructor always produces
        // a typed cell.
        this.cellType    = new TableCellType(1, editable);
        this.setValue(new Boolean(valueBoolean));
    }


    /**
     * Creates a {@link com.sap.sdm.gui.table.representation.TableCellIF} from the {@link com.sap.sdm.xml.XMLElementIF} element with name "Cell".
     * Usually the {@link com.sap.sdm.xml.XMLElementIF} is serialized XML content.
     * If the {@link com.sap.sdm.xml.XMLElementIF} element is not named "Cell", has no valid "type" attribute or no "editable" attribute
     * then the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} of this component remains <code>null</code>.
     *
     * @param  cellXML  The {@link com.sap.sdm.xml.XMLElementIF} with name "Cell" which represents the cell data.
     */
    public TableCell(XMLElementIF cellXML)
    {
        XMLElementIF         nextSubElement;
        Iterator             subElements;
        boolean              cellValueFound;
        int                  typeInt;
        boolean              editableBoolean;
        boolean              encryptedBoolean;
        boolean              comboBoxBoolean;
        boolean              markedBoolean;
        Vector               comboBoxValues;
        String               typeXML, editableXML, encryptedXML, comboBoxXML, markedXML;
        String               nextSubElementName, contentString;


        encryptedBoolean = editableBoolean = comboBoxBoolean = markedBoolean = false;
        typeInt = -1;
        comboBoxValues = null;


        // An element with another name leaves the cell with neither type nor value.
        // getTableCellType then returns null.
        if (! (cellXML.getName()).equals(this.XMLCELL)) {
            return;
        }

        try {
            // The type attribute names map to the numeric codes listed above the fields. A missing
            // type attribute, or an unknown one, ends construction with a null type.
            typeXML = cellXML.getAttrString(this.XMLATTRTYPE);
            if (typeXML.equals("BOOLEAN")) {
                typeInt = 1;
            } else if (typeXML.equals("BYTE")) {
                typeInt = 2;
            } else if (typeXML.equals("DOUBLE")) {
                typeInt = 7;
            } else if (typeXML.equals("FLOAT")) {
                typeInt = 6;
            } else if (typeXML.equals("INT")) {
                typeInt = 4;
            } else if (typeXML.equals("LONG")) {
                typeInt = 5;
            } else if (typeXML.equals("SHORT")) {
                typeInt = 3;
            } else if (typeXML.equals("STRING")) {
                typeInt = 0;
            } else {
                return;
            }
        } catch (XMLException xmlE1) {
            return;
        }

        try {
            // The editable attribute is required: without it the cell stays untyped. Any text
            // other than "true" means false.
            editableXML = cellXML.getAttrString(this.XMLATTREDITABLE);
            if (editableXML.equals("true")) {
                editableBoolean = true;
            } else {
                editableBoolean = false;
            }
        } catch (XMLException xmlE2) {
            return;
        }

        try {
            // The encrypted, combobox and marked attributes are optional and default to false.
            // This matches toXML, which writes them only when true.
            encryptedXML = cellXML.getAttrString(this.XMLATTRENCRYPTED);
            if (encryptedXML.equals("true")) {
                encryptedBoolean = true;
            } else {
                encryptedBoolean = false;
            }
        } catch (XMLException xmlE3) {
            encryptedBoolean = false;
        }

        try {
            comboBoxXML = cellXML.getAttrString(this.XMLATTRCOMBOBOX);
            if (comboBoxXML.equals("true")) {
                comboBoxBoolean = true;
            } else {
                comboBoxBoolean = false;
            }
        } catch (XMLException xmlE3) {
            comboBoxBoolean = false;
        }

        try {
            markedXML = cellXML.getAttrString(this.XMLATTRMARKED);
            if (markedXML.equals("true")) {
                markedBoolean = true;
            } else {
                markedBoolean = false;
            }
        } catch (XMLException xmlE3) {
            markedBoolean = false;
        }


        subElements            = cellXML.getSubElements();
        nextSubElement         = null;
        nextSubElementName     = null;
        contentString          = null; 
        cellValueFound         = false;

        // ComboBoxValue children are collected in document order. If several CellValue children
        // appear, the last one wins. Children with other names are skipped.
        while (true) {
            if (! subElements.hasNext()) {
                break;
            } else {
                nextSubElement = (XMLElementIF)(subElements.next());
                nextSubElementName = nextSubElement.getName();
                if (nextSubElementName.equals(this.XMLCOMBOBOXVALUE)) {
                    if (comboBoxValues == null) {
                        comboBoxValues = new Vector();
                    }
                    comboBoxValues.add(nextSubElement.getContent());
                } else if (nextSubElementName.equals(this.XMLCELLVALUE)) {
                    cellValueFound = true; 
                    contentString = nextSubElement.getContent();
                }
            }
        }

        // A cell marked as combobox but with no ComboBoxValue children is read as a plain cell.
        // This also keeps comboBoxValues non-null in the loop below.
        if (comboBoxBoolean && (comboBoxValues == null)) {
            comboBoxBoolean = false; 
        }
        // The type, including its combobox values, must be complete before the value is set below.
        // Otherwise setValue would reject a value that is not yet in the combobox list.
        this.cellType = new TableCellType(typeInt, editableBoolean, comboBoxBoolean, encryptedBoolean);

        if (comboBoxBoolean) { 
            Iterator     it;
            String       dummy;
            dummy  = null;
            it = comboBoxValues.iterator();
            while (it.hasNext()) {
                dummy = (String)(it.next());
                // Combobox values arrive as strings and are parsed into the cell's own type, so
                // that setValue's membership test compares like with like. BOOLEAN (1) has no case
                // here, so a boolean combobox gets no values added.
                switch (typeInt) {
                case 0:
                    this.cellType.addComboBoxValue(dummy);
                    break;
                case 2:
                    this.cellType.addComboBoxValue(new Byte(dummy).byteValue());
                    break;
                case 3:
                    this.cellType.addComboBoxValue(new Short(dummy).shortValue());
                    break;
                case 4:
                    this.cellType.addComboBoxValue(new Integer(dummy).intValue());
                    break;
                case 5:
                    this.cellType.addComboBoxValue(new Long(dummy).longValue());
                    break;
                case 6:
                    this.cellType.addComboBoxValue(new Float(dummy).floatValue());
                    break;
                case 7:
                    this.cellType.addComboBoxValue(new Double(dummy).doubleValue());
                    break;
                }
            }
        }

        if(markedBoolean) {
          this.marked = true;
        }

        // Without a CellValue child, the text of the Cell element itself is used as the value.
        // This accepts the shortened form that toXML can also produce.
        if (! cellValueFound) {
            contentString = cellXML.getContent(); 
        }
        
        // Missing content has a default for three types only: STRING becomes "", BOOLEAN becomes
        // false, and INT becomes -1. For BOOLEAN, any text other than exactly "true" reads as
        // false.
        switch (typeInt) {
        case 0:
            if (contentString == null) {
                contentString = "";
            }
            this.setValue(contentString);
            break;
        case 1:
            if (contentString == null) {
                contentString = "false";
            }
            if (contentString.equals("true")) {
                this.setValue(new Boolean(true));
            } else {
                this.setValue(new Boolean(false));
            } 
            break;
        case 2:
            this.setValue(new Byte(contentString));
            break;
        case 3:
            this.setValue(new Short(contentString));
            break;
        case 4:
            if (contentString == null) {
                this.setValue(new Integer(-1));
            } else {
                this.setValue(new Integer(contentString));
            }
            break;
        case 5:
            this.setValue(new Long(contentString));
            break;
        case 6:
            this.setValue(new Float(contentString));
            break;
        case 7:
            this.setValue(new Double(contentString));
            break;
        }
    }

    /**
     * Create a clone of this component {@link com.sap.sdm.gui.table.representation.TableCellIF}. The clone will have identical {@link com.sap.sdm.gui.table.representation.TableCellTypeIF}
     * and {@link #getValue() value}. 
     *
     * @return  A new clone.
     */
    public TableCellIF cloneTableCell() {
      
      TableCell resultTableCell = null; 

      // An untyped cell, e.g. one made from a null string, clones to an untyped cell.
      if (this.cellType == null) {
        return new TableCell((String) null);
      }

      // The copy starts from a clone of the type, so it gets the type's default value first. That
      // value is then replaced from the primitive field for the type code. The marked flag is not
      // copied, so the copy starts unmarked.
      resultTableCell = new TableCell(this.cellType.cloneTableCellType());

      switch (resultTableCell.getTableCellType().getType()) {
      case 0:
        // A new String gives the copy its own String instance equal in content to the original.
        if (this.valueString != null) {
          resultTableCell.setValue(new String(this.valueString));
        }
        break;
      case 1:
        resultTableCell.setValue(new Boolean(this.valueBoolean)); 
        break;
      case 2:
        resultTableCell.setValue(new Byte(this.valueByte)); 
        break;
      case 3:
        resultTableCell.setValue(new Short(this.valueShort)); 
        break;
      case 4:
        resultTableCell.setValue(new Integer(this.valueInt)); 
        break;
      case 5:
        resultTableCell.setValue(new Long(this.valueLong)); 
        break;
      case 6:
        resultTableCell.setValue(new Float(this.valueFloat)); 
        break;
      case 7:
        resultTableCell.setValue(new Double(this.valueDouble)); 
        break;
      }

      return resultTableCell;
    }


    /**
     * Returns the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} of this component <code>TableCell</code>. It could be <code>null</code>.
     *
     * @return  The {@link com.sap.sdm.gui.table.representation.TableCellTypeIF}.
     */
    public TableCellTypeIF getTableCellType()
    {
        // This returns null for cells built from a null type, a null string or rejected XML.
        return this.cellType;
    }


    /**
     * Returns the value of this component {@link com.sap.sdm.gui.table.representation.TableCellIF} as an {@link java.lang.Object}.
     *
     * @return  The value Object.
     */
    public Object getValue()
    {
        // This is null until setValue has accepted a value.
        return this.value;
    }


    /**
     * Returns the value of this component {@link com.sap.sdm.gui.table.representation.TableCellIF} as a <code>String</code>.
     *
     * @return  The value <code>String</code>.
     */
    public String getValueString()
    {
        return this.valueString;
    }


    /**
     * Returns the value of this component {@link com.sap.sdm.gui.table.representation.TableCellIF} as a <code>Boolean</code>.
     *
     * @return  The value <code>Boolean</code>.
     */
    public boolean getValueBoolean()
    {
        return this.valueBoolean;
    }


    /**
     * Returns the value of this component {@link com.sap.sdm.gui.table.representation.TableCellIF} as a <code>Byte</code>.
     *
     * @return  The value <code>Byte</code>.
     */
    public byte getValueByte()
    {
        return this.valueByte;
    }


    /**
     * Returns the value of this component {@link com.sap.sdm.gui.table.representation.TableCellIF} as a <code>Short</code>.
     *
     * @return  The value <code>Short</code>.
     */
    public short getValueShort()
    {
        return this.valueShort;
    }


    /**
     * Returns the value of this component {@link com.sap.sdm.gui.table.representation.TableCellIF} as an <code>Integer</code>.
     *
     * @return  The value <code>Integer</code>.
     */
    public int getValueInt()
    {
        return this.valueInt;
    }


    /**
     * Returns the value of this component {@link com.sap.sdm.gui.table.representation.TableCellIF} as a <code>Long</code>.
     *
     * @return  The value <code>Long</code>.
     */
    public long getValueLong()
    {
        return this.valueLong;
    }


    /**
     * Returns the value of this component {@link com.sap.sdm.gui.table.representation.TableCellIF} as a <code>Float</code>.
     *
     * @return  The value <code>Float</code>.
     */
    public float getValueFloat()
    {
        return this.valueFloat;
    }


    /**
     * Returns the value of this component {@link com.sap.sdm.gui.table.representation.TableCellIF} as a <code>Double</code>.
     *
     * @return  The value <code>Double</code>.
     */
    public double getValueDouble()
    {
        return this.valueDouble;
    }


    /**
     * Use this method to assign a new value to the component <code>TableCell</code> content.
     * The class type of the new value must match the type of the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} of the cell and
     * - if the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF} is defining a <code>ComboBox</code> cell - must be listed as combobox value too. 
     * If the parameter is <code>null</code> or if it does not match the set {@link com.sap.sdm.gui.table.representation.TableCellTypeIF}
     * then the new value is ignored and no action happens.
     *
     * @param  value  The {@link java.lang.Object} value the cell must be set to. <code>Object</code> class must be the one described by
     *                the {@link com.sap.sdm.gui.table.representation.TableCellTypeIF}.
     */
    public void setValue(Object value)
    {
        // A value is stored only if it is non-null, of one of the eight wrapper classes, and of
        // the class whose code equals the cell type's code. Anything else is ignored without a
        // signal, so a caller cannot tell a rejected value from an accepted one. For example, new
        // Integer(5) on a LONG cell leaves the cell unchanged.
        int valueType;

        if (value == null) {
            return;
        }

        // The instanceof chain only maps the wrapper class to its type code. The classes are
        // disjoint, so the order of the tests does not change the result.
        if      (value instanceof String) {
            valueType = 0;
        }
        else if (value instanceof Boolean) {
            valueType = 1;
        }
        else if (value instanceof Byte) {
            valueType = 2;
        }
        else if (value instanceof Integer) {
            valueType = 4;
        }
        else if (value instanceof Short) {
            valueType = 3;
        }
        else if (value instanceof Long) {
            valueType = 5;
        }
        else if (value instanceof Float) {
            valueType = 6;
        }
        else if (value instanceof Double) {
            valueType = 7;
        }
        else {
            return; // not a valid class for a cell value
        }

        switch (valueType) {
          case 0:
            if (this.cellType.getType() == valueType) {
              // Since && binds tighter than ||, this reads as (combobox and listed) or not a
              // combobox. A combobox cell therefore only accepts values already added to its
              // combobox list. The same test repeats in every case below.
              if((this.cellType.isComboBox()) && (this.cellType.isContainedInComboBoxValues(value))
                 ||
                 (! this.cellType.isComboBox()) ) { 
                this.value       = value;
                this.valueString = (String)value;
              }
            }
            break;
          case 1:
            if (this.cellType.getType() == valueType) {
              if((this.cellType.isComboBox()) && (this.cellType.isContainedInComboBoxValues(value))
                 ||
                 (! this.cellType.isComboBox()) ) { 
                this.value       = value;
                this.valueBoolean = ((Boolean)value).booleanValue();
              }
            }
            break;
          case 2:
            if (this.cellType.getType() == valueType) {
              if((this.cellType.isComboBox()) && (this.cellType.isContainedInComboBoxValues(value))
                 ||
                 (! this.cellType.isComboBox()) ) { 
                this.value       = value;
                this.valueByte   = ((Byte)value).byteValue();
              }
            }
            break;
          case 3:
            if (this.cellType.getType() == valueType) {
              if((this.cellType.isComboBox()) && (this.cellType.isContainedInComboBoxValues(value))
                 ||
                 (! this.cellType.isComboBox()) ) { 
                this.value = value;
                this.valueShort = ((Short)value).shortValue();
              }
            }
            break;
          case 4:
            if (this.cellType.getType() == valueType) {
              if((this.cellType.isComboBox()) && (this.cellType.isContainedInComboBoxValues(value))
                 ||
                 (! this.cellType.isComboBox()) ) { 
                this.value    = value;
                this.valueInt = ((Integer)value).intValue();
              }
            }
            break;
          case 5:
            if (this.cellType.getType() == valueType) {
              if((this.cellType.isComboBox()) && (this.cellType.isContainedInComboBoxValues(value))
                 ||
                 (! this.cellType.isComboBox()) ) { 
                this.value = value;
                this.valueLong = ((Long)value).longValue();
              }
            }
            break;
          case 6:
            if (this.cellType.getType() == valueType) {
              if((this.cellType.isComboBox()) && (this.cellType.isContainedInComboBoxValues(value))
                 ||
                 (! this.cellType.isComboBox()) ) { 
                this.value = value;
                this.valueFloat = ((Float)value).floatValue();
              }
            }
            break;
          case 7:
            if (this.cellType.getType() == valueType) {
              if((this.cellType.isComboBox()) && (this.cellType.isContainedInComboBoxValues(value))
                 ||
                 (! this.cellType.isComboBox()) ) { 
                this.value = value;
                this.valueDouble = ((Double)value).doubleValue();
              }
            }  
            break;
        }
    }


    /**
     * Indicates if this component <code>TableCell</code> is actually marked or not.
     * Use {@link #setMarked setMarked(boolean)} for marking a cell.
     *
     * @return  The marking state <code>boolean</code> value : <code>true</code> when marked and <code>false</code> when not.
     */
    public boolean isMarked() 
    {
        return this.marked;
    }


    /**
     * Set this component <code>TableCell</code> marked or not marked.
     * Parameter <code>value</code> is <code>true</code> for marking.
     *
     * @param   value  The marking state <code>boolean</code> value : <code>true</code> when marked and <code>false</code> when not.
     */
    public void setMarked(boolean value) 
    {
      // Marking is kept apart from the value and its type. It is written out only when set.
      this.marked = value;
    }

    /**
     * Returns the {@link com.sap.sdm.gui.table.representation.TableCellIF} as an {@link com.sap.sdm.xml.XMLElementIF} element with name "Cell", serialized XML content.
     *
     * @return  The {@link com.sap.sdm.xml.XMLElementIF} for this cell, which interprets to :
     *          <pre>
     *          <Cell type="STRING|BOOLEAN|BYTE|SHORT|INT|LONG|FLOAT|DOUBLE" editable="true|false" [combobox="true"] [marked="true"] [encrypted="true"]>
     *            [ [
     *              <ComboBoxValue>[the String value for this combobox value]</ComboBoxValue>
     *              ...multiple evaluation
     *            ] ]
     *            <CellValue>[the String representation of the actual cell value]</CellValue>
     *          </Cell>
     *          </pre>
     */
    public XMLElementIF toXML()
    {
        XMLElementFactory    xmlElementFactory;
        XMLElementIF         tableCellXML, comboBoxValueXML, cellValueXML;
        Iterator             comboBoxValues;


        xmlElementFactory = null;
        tableCellXML = comboBoxValueXML = cellValueXML = null;

        try {
            // If no XML element can be created, there is nothing to return, and the method answers
            // null.
            xmlElementFactory = XMLElementFactory.newInstance();
            tableCellXML      = xmlElementFactory.createXMLElement();  
        }
        catch (Exception e) {
            return null;
        }

        tableCellXML.setName(this.XMLCELL);

        // The type is written by its name through getTypeS, which the XML constructor maps back to
        // a code.
        tableCellXML.addAttr(this.XMLATTRTYPE, this.getTableCellType().getTypeS());

        // Editable is always written, as "true" or "false", because the XML constructor treats a
        // missing editable attribute as invalid.
        if (this.getTableCellType().isEditable()) {
            tableCellXML.addAttr(this.XMLATTREDITABLE, "true");
        } else {
            tableCellXML.addAttr(this.XMLATTREDITABLE, "false");
        }

        if (this.getTableCellType().isEncrypted()) {
            tableCellXML.addAttr(this.XMLATTRENCRYPTED, "true");
        }

        if (this.getTableCellType().isComboBox()) {
            tableCellXML.addAttr(this.XMLATTRCOMBOBOX, "true");
        }

        if (this.isMarked()) {
            tableCellXML.addAttr(this.XMLATTRMARKED, "true");
        }


        // Each combobox value is written as its toString text. The XML constructor parses it back
        // with the wrapper class of the cell type.
        if (this.getTableCellType().isComboBox()) {

          comboBoxValues = this.getTableCellType().getComboBoxValueIterator();

          if (comboBoxValues != null) {
            while (comboBoxValues.hasNext()) {

              try {
                comboBoxValueXML  = xmlElementFactory.createXMLElement();
              }
              catch (Exception e) {
                continue; // just go on for the next ComboBoxValue
              }

              comboBoxValueXML.setName(this.XMLCOMBOBOXVALUE);
              comboBoxValueXML.setContent((comboBoxValues.next()).toString());

              tableCellXML.add(comboBoxValueXML);
            }
          }
        }


        try {
            cellValueXML  = xmlElementFactory.createXMLElement();
            cellValueXML.setName(this.XMLCELLVALUE);
            // A null value gives a CellValue element with null content. On reading, this falls
            // into the defaults for STRING, BOOLEAN and INT.
            if (this.value != null) {
                cellValueXML.setContent((this.value).toString());
            } else {
                cellValueXML.setContent(null);
            }
            tableCellXML.add(cellValueXML);
        }
        catch (Exception e2) {
            // just take shortcut and proceed with using the table cell XML element for the value
            tableCellXML.setContent((this.value).toString());
        }
        return tableCellXML;
    }
}
