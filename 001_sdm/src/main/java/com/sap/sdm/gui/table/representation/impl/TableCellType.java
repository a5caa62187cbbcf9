/*
 * Describes the type of one table cell: a numeric type code from 0 to 7 with a matching name,
 * flags for editable, combo box and encrypted, and the list of allowed combo-box values. An
 * instance is built from a code, from a name, or by parsing a "CellType" XML element, and toXML
 * writes that same element back. Combo-box values are stored as boxed wrapper objects. The typed
 * addComboBoxValue overloads add a value only when its Java type matches the code, so the list
 * holds a single wrapper class. Every constructor clears the encrypted flag on a combo-box cell,
 * and cloneTableCellType rebuilds a copy through the code-based constructor.
 */
package com.sap.sdm.gui.table.representation.impl;

import com.sap.sdm.gui.table.representation.TableCellTypeIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

public class TableCellType implements TableCellTypeIF, TableConstants {
	/**
	 * These names are shared by the XML constructor and toXML, so renaming one changes both what
	 * is read and what is written.
	 */
	private final String XMLCELLTYPE = "CellType";
	private final String XMLATTRTYPE = "type";
	private final String XMLATTREDITABLE = "editable";
	private final String XMLATTRCOMBOBOX = "combobox";
	private final String XMLATTRENCRYPTED = "encrypted"; 
	private final String XMLCOMBOBOXVALUE = "ComboBoxValue";

	/**
	 * encrypted is kept false whenever isComboBox is true, and every constructor applies that
	 * rule.
	 */
	private boolean editable, isComboBox, encrypted; 
	/**
	 * Holds a code from 0 to 7, or -1 for an unknown type; type_s holds the matching name, such as
	 * 4 with "INT".
	 */
	private int type;
	private String type_s;
	/**
	 * Every constructor replaces this with a new Vector before doing anything else, so the field
	 * is not null once an instance exists.
	 */
	private Vector comboBoxValues = null;

	public TableCellType(int type) {
		this(type, false, false, false);
	}
	
	public TableCellType(int type, boolean editable) {
		this(type, editable, false, false);
	}
	
	public TableCellType(int type, boolean editable, boolean isComboBox) {
		this(type, editable, isComboBox, false);
	}

	/**
	 * Maps the code to its name. For example, 4 gives "INT", while 9 gives -1 and "UNKNOWN".
	 */
	public TableCellType(int type, boolean editable, boolean isComboBox, boolean encrypted) {
		this.comboBoxValues = new Vector();
		this.isComboBox = isComboBox;
		switch (type) {
			case 0:
				this.type = type;
				this.type_s = "STRING";
				break;
			case 1:
				this.type = type;
				this.type_s = "BOOLEAN";
				// A BOOLEAN cell cannot be a combo box. The flag is reset before the encryption
				// check, so (1, editable, true, true) ends up encrypted and not a combo box.
				this.isComboBox = false;
				break;
			case 2:
				this.type = type;
				this.type_s = "BYTE";
				break;
			case 3:
				this.type = type;
				this.type_s = "SHORT";
				break;
			case 4:
				this.type = type;
				this.type_s = "INT";
				break;
			case 5:
				this.type = type;
				this.type_s = "LONG";
				break;
			case 6:
				this.type = type;
				this.type_s = "FLOAT"; 
				break;
			case 7:
				this.type = type;
				this.type_s = "DOUBLE";
				break;
			default:
				this.type = -1;
				this.type_s = "UNKNOWN";
		}
		this.editable = editable;
		// If the cell is a combo box, the encrypted flag is dropped: combo box wins over
		// encrypted.
		if (this.isComboBox) this.encrypted = false;
		else this.encrypted = encrypted;
	}
	
	public TableCellType(String type_s) {
		this(type_s, false, false, false);
	}
	
	public TableCellType(String type_s, boolean editable) {
		this(type_s, editable, false, false);
	}
	
	public TableCellType(String type_s, boolean editable, boolean isComboBox) {
		this(type_s, editable, isComboBox, false);
	}

	/**
	 * Works like the code constructor, keyed by name. The match is exact and case-sensitive, so
	 * null or "int" gives -1 and "UNKNOWN".
	 */
	public TableCellType(String type_s, boolean editable, boolean isComboBox, boolean encrypted) {
		this.comboBoxValues = new Vector();
		this.isComboBox = isComboBox;
		
		if (type_s == null) {
			this.type = -1;
			this.type_s = "UNKNOWN";
		}
		else if (type_s.equals("STRING")) {
			this.type = 0;
			this.type_s = "STRING";
		}
		else if (type_s.equals("BOOLEAN")) {
			this.type = 1;
			this.type_s = "BOOLEAN";
			this.isComboBox = false;
		}
		else if (type_s.equals("BYTE")) {
			this.type = 2;
			this.type_s = "BYTE";
		}
		else if (type_s.equals("SHORT")) {
			this.type = 3;
			this.type_s = "SHORT";
		}
		else if (type_s.equals("INT")) {
			this.type = 4;
			this.type_s = "INT";
		}
		else if (type_s.equals("LONG")) {
			this.type = 5;
			this.type_s = "LONG";
		}
		else if (type_s.equals("FLOAT")) {
			this.type = 6;
			this.type_s = "FLOAT"; 
		}
		else if (type_s.equals("DOUBLE")) {
			this.type = 7;
			this.type_s = "DOUBLE";
		}
		else {
			this.type = -1;
			this.type_s = "UNKNOWN";
		}
		this.editable = editable;
		if (this.isComboBox) this.encrypted = false;
		else this.encrypted = encrypted;
	}
	
	/**
	 * The element must be named "CellType", its type attribute must be one of the eight names, and
	 * its editable attribute must be present. If any of these fails, the constructor returns early
	 * without setting the type, the name or the flags.
	 */
	public TableCellType(XMLElementIF cellTypeXML) {
		String typeXML = null, editableXML = null, encryptedXML = null, comboBoxXML = null, dummy = null;
		// Collects the raw text of the values, which is converted once the type code is known.
		Vector comboBoxValues = null;
		int typeInt = -1;
		boolean encryptedBoolean = false, editableBoolean = false, comboBoxBoolean = false;
		
		this.comboBoxValues = new Vector();
		if (! cellTypeXML.getName().equals(XMLCELLTYPE)) return;
		try {
			typeXML = cellTypeXML.getAttrString(XMLATTRTYPE);
			if (typeXML.equals("BOOLEAN")) typeInt = 1;
			else if (typeXML.equals("BYTE")) typeInt = 2;
			else if (typeXML.equals("DOUBLE")) typeInt = 7;
			else if (typeXML.equals("FLOAT")) typeInt = 6;
			else if (typeXML.equals("INT")) typeInt = 4;
			else if (typeXML.equals("LONG")) typeInt = 5;
			else if (typeXML.equals("SHORT")) typeInt = 3;
			else if (typeXML.equals("STRING")) typeInt = 0;
			else return;
		} catch (XMLException xmlE1) {return;}
		try {
			editableXML = cellTypeXML.getAttrString(XMLATTREDITABLE);
			if (editableXML.equals(TableConstants.XMLTRUE)) editableBoolean = true;
			else editableBoolean = false;
		} catch (XMLException xmlE2) {
			return;
		}
		try {
			// This attribute is optional: if it is missing or not "true", the cell is not
			// encrypted.
			encryptedXML = cellTypeXML.getAttrString(XMLATTRENCRYPTED);
			if (encryptedXML.equals(TableConstants.XMLTRUE)) encryptedBoolean = true;
			else encryptedBoolean = false;
		} catch (XMLException xmlE3) {
			encryptedBoolean = false;
		}	
		try {
			// This attribute is optional as well: if it is missing, the cell is not a combo box.
			comboBoxXML = cellTypeXML.getAttrString(XMLATTRCOMBOBOX);
			if (comboBoxXML.equals(TableConstants.XMLTRUE)) comboBoxBoolean = true;
			else comboBoxBoolean = false;
		} catch (XMLException xmlE3) {
			comboBoxBoolean = false;
		}	
		// Only the leading run of ComboBoxValue children is read. For the children ComboBoxValue
		// "a", ComboBoxValue "b", Other, ComboBoxValue "c", only "a" and "b" are kept.
		if (comboBoxBoolean) {
			Iterator subElements = cellTypeXML.getSubElements();
			XMLElementIF nextSubElement = null;
			String nextSubElementName = null;
			if (! subElements.hasNext()) return; // if cell type is marked as combobox, but there is no combobox values, return 
			comboBoxValues = new Vector();
			nextSubElement = (XMLElementIF)subElements.next();
			nextSubElementName = nextSubElement.getName();
			// If the first child has another name, the vector stays empty but is not null, so the
			// cell stays a combo box with no values.
			while (nextSubElementName.equals(XMLCOMBOBOXVALUE)) {
				comboBoxValues.add(nextSubElement.getContent());
				if (! subElements.hasNext()) break;
				nextSubElement = (XMLElementIF)subElements.next();
				nextSubElementName = nextSubElement.getName();
			}
		} 
		if (comboBoxBoolean && (comboBoxValues == null)) comboBoxBoolean = false; // if cell type cant get non-null combo box values, combo box should be false
		// The fields are assigned only after all attribute checks pass, so an early return never
		// leaves some flags set and others not.
		this.type = typeInt;
		this.type_s = typeXML;
		this.editable = editableBoolean;
		this.isComboBox = comboBoxBoolean;
		this.encrypted = encryptedBoolean;
		if (isComboBox) this.encrypted = false;
		// The type was stored just above, so each addComboBoxValue overload accepts its value.
		// Text is converted by the wrapper constructors: "42" on an INT cell becomes Integer 42,
		// and text that does not parse throws NumberFormatException out of the constructor.
		// BOOLEAN has no case here, so its values are dropped.
		if (comboBoxBoolean) {
			Iterator it = comboBoxValues.iterator();
			while (it.hasNext()) {
				dummy = (String)it.next();
				switch (typeInt) {
					case 0:
						addComboBoxValue(dummy);
						break;
					case 2:
						addComboBoxValue((new Byte(dummy)).byteValue());
						break;
					case 3:
						addComboBoxValue((new Short(dummy)).shortValue());
						break;
					case 4:
						addComboBoxValue((new Integer(dummy)).intValue());
						break;
					case 5:
						addComboBoxValue((new Long(dummy)).longValue());
						break;
					case 6:
						addComboBoxValue((new Float(dummy)).floatValue());
						break;
					case 7:
						addComboBoxValue((new Double(dummy)).doubleValue());
						break;
				}
			}
		} 
	}


	/**
	 * Passes the code to the int constructor, which applies the BOOLEAN and encrypted rules again.
	 * Each value is unboxed and sent back through the matching overload.
	 */
	public TableCellTypeIF cloneTableCellType(){
		boolean cloneEditable = this.editable,
			    cloneEncrypted = this.encrypted,
			    cloneComboBox = this.isComboBox; 
		int cloneType = this.type;
		TableCellType result;		

		result = new TableCellType(cloneType, cloneEditable, cloneComboBox, cloneEncrypted);
		// A BOOLEAN cell reaching this loop matches no case, so the copy gets no values.
		if (isComboBox) {
			Iterator it = this.comboBoxValues.iterator();
			while (it.hasNext()) {
				Object dummy = it.next();
				switch (cloneType) {
				case 0:
					result.addComboBoxValue(new String((String)dummy));
					break;
				case 2:
					result.addComboBoxValue(((Byte)dummy).byteValue());
					break;
				case 3:
					result.addComboBoxValue(((Short)dummy).shortValue());
					break;
				case 4:
					result.addComboBoxValue(((Integer)dummy).intValue());
					break;
				case 5:
					result.addComboBoxValue(((Long)dummy).longValue());
					break;
				case 6:
					result.addComboBoxValue(((Float)dummy).floatValue());
					break;
				case 7:
					result.addComboBoxValue(((Double)dummy).doubleValue());
					break;
				}
			}
		}
		return result;
	}


	/**
	 * Return the type by TableConstants type.
	 */
	public int getType() {
		return this.type;
	}
	
	/**
	 * Return the simple type name.
	 */
	public String getTypeS() {
		return this.type_s;
	}
	
	/**
	 * Is this cell editable.
	 */
	public boolean isEditable() {
		return this.editable;
	}
	
	/**
	 * Is this cell combobox.
	 */
	public boolean isComboBox() {
		return this.isComboBox;
	}

	/**
	 * Is this cell encrypted.
	 */
	public boolean isEncrypted() {
		return this.encrypted;
	}
	
	/**
	 * Returns the iterator of the values if this cell is combobox.
	 */
	public Iterator getComboBoxValueIterator() {
		// Returns null for a cell that is not a combo box, so callers must check before iterating.
		if(isComboBox) return comboBoxValues.iterator();
		else return null;
	}
	
	/**
	 * Has this comboboxvalue in possible values, if this cell is combobox.
	 */
	public boolean isContainedInComboBoxValues(Object value) {
		// Vector.contains compares with equals, so the wrapper class must match: Integer 5 matches
		// on an INT cell, but Long 5 does not.
		if (! isComboBox)
			return false;
		return comboBoxValues.contains(value);
	}
	
	/**
	 * Add String combobox possible value.
	 */
	public void addComboBoxValue(String value) {
		// A null value, or a cell that is not STRING, is ignored without any error.
		if (value == null)
			return;
		if (this.type == 0)
			comboBoxValues.add(value);
	}
	
	/**
	 * Add Byte combobox possible value.
	 */
	public void addComboBoxValue(byte value) {
		if (this.type == 2)
			comboBoxValues.add(new Byte(value));
	}
	
	/**
	 * Add Short combobox possible value.
	 */
	public void addComboBoxValue(short value) {
		if (this.type == 3)
			comboBoxValues.add(new Short(value));
	}
	
	/**
	 * Add Integer combobox possible value.
	 */
	public void addComboBoxValue(int value) {
		// Overload resolution picks this method for an int argument. For example,
		// addComboBoxValue(5) on a LONG cell adds nothing, because only the long overload accepts
		// type 5.
		if (this.type == 4)
			comboBoxValues.add(new Integer(value));
	}
	
	/**
	 * Add Long combobox possible value.
	 */
	public void addComboBoxValue(long value) {
		if (this.type == 5)
			comboBoxValues.add(new Long(value));
	}

	/**
	 * Add Float combobox possible value.
	 */
	public void addComboBoxValue(float value) {
		if (this.type == 6)
			comboBoxValues.add(new Float(value));
	}

	/**
	 * Add Double combobox possible value.
	 */
	public void addComboBoxValue(double value) {
		if (this.type == 7)
			comboBoxValues.add(new Double(value));
	}

	/**
	 * Returns null if the factory or element cannot be created. The editable attribute is always
	 * written, while encrypted and combobox are written only when true, which the XML constructor
	 * reads as false when they are missing. Each value becomes toString text, so Float 1.5 is
	 * written as "1.5" and parses back to the same value.
	 */
	public XMLElementIF toXML() {
		XMLElementFactory xmlElementFactory = null;
		XMLElementIF tableCellTypeXML = null;
		XMLElementIF comboBoxValueXML = null;
		try {
			xmlElementFactory = XMLElementFactory.newInstance();
			tableCellTypeXML = xmlElementFactory.createXMLElement();
		} catch (Exception e) {
			return null;
		}
		tableCellTypeXML.setName(XMLCELLTYPE);
		tableCellTypeXML.addAttr(XMLATTRTYPE, this.getTypeS());
		if (this.isEditable())
			tableCellTypeXML.addAttr(XMLATTREDITABLE, TableConstants.XMLTRUE);
		else
			tableCellTypeXML.addAttr(XMLATTREDITABLE, TableConstants.XMLFALSE);
		if (this.isEncrypted())
			tableCellTypeXML.addAttr(XMLATTRENCRYPTED, TableConstants.XMLTRUE);
		if (this.isComboBox())
			tableCellTypeXML.addAttr(XMLATTRCOMBOBOX, TableConstants.XMLTRUE);
		if (this.isComboBox()) {
			Iterator it = this.getComboBoxValueIterator();
			if (it == null)
				return tableCellTypeXML;
			while (it.hasNext()) {
				try {
					comboBoxValueXML = xmlElementFactory.createXMLElement();
				} catch (Exception e) {
					continue;
				}
				comboBoxValueXML.setName(XMLCOMBOBOXVALUE);
				comboBoxValueXML.setContent((it.next()).toString());
				tableCellTypeXML.add(comboBoxValueXML);
			}
		}
		return tableCellTypeXML;
	}
}
