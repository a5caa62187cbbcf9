/*
 * Converts a parameter container into editable GUI tables and writes edited table contents back
 * into containers. Two table layouts exist: a two-column one for a fixed set of parameters,
 * matched back by display name, and a four-column one (name, display name, type, value) for a
 * container whose parameters are replaced wholesale. Every write-back first runs a validation pass
 * over all rows and throws IllegalStateException before touching the container if any row fails.
 * The type column holds VParamType strings that mapStringToParamType parses back, and every value
 * cell is text that convertToType turns into a boxed value.
 */
package com.sap.sdm.gui.util;

import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VParamContainer;
import com.sap.sdm.app.view.model.VParamType;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.gui.table.representation.CommonTableFactory;
import com.sap.sdm.gui.table.representation.TableCellTypeIF;
import com.sap.sdm.gui.table.representation.TableIF;
import com.sap.sdm.gui.table.representation.TableRowIF;
import com.sap.sdm.gui.table.representation.TableRowTypeIF;
import com.sap.sdm.util.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class VParamContainerTableMapper
{

   /**
    * Shared static logger for validation and conversion errors.
    */
   private static final Logger log = Logger.getLogger();


   /**
    * Builds one row per parameter with display name and value, in the container's own order; the
    * two-column layout has no name or type column, so write-back in
    * updateContainerWithTableNoTypeColumn matches rows by display name alone.
    */
   public static TableIF mapToTableNoTypeColumn(final VParamContainer cont, final String header1, final String header2, final String tableID)
   {
      TableIF table = null;
      CommonTableFactory tFactory = null;
      TableRowTypeIF tableRowType = null;
      TableRowTypeIF tableRowTypeHidden = null;
      TableRowIF tableRow = null;

      final String myTitle = cont.getDescription();

      tFactory = CommonTableFactory.getInstance();

      // Row type for visible parameters; the hidden variant below differs only in the extra
      // arguments on its second cell.
      tableRowType = tFactory.createTableRowType(
         new TableCellTypeIF[] { tFactory.createTableCellType(0, false),
            tFactory.createTableCellType(0, true) });

      tableRowTypeHidden = tFactory.createTableRowType(new TableCellTypeIF[] {
                                                          tFactory.createTableCellType(0, false),
                                                          tFactory.createTableCellType(0, true,
                                                                                       false, true) });

      table = tFactory.createTable(myTitle, 2, new String[] { header1, header2 }, tableID);

      final VParam[] params = cont.getParams();

      for (int i = 0; i < params.length; i++)
      {
         if (params[i].isHidden())
         {
            tableRow = tFactory.createTableRow(tableRowTypeHidden);
         }
         else
         {
            tableRow = tFactory.createTableRow(tableRowType);
         }

         tableRow.getTableCell(0).setValue(params[i].getDisplayName());

         // A null value leaves the second cell unset instead of writing an empty string.
         if (params[i].getValue() != null)
         {
            tableRow.getTableCell(1).setValue(params[i].getValue().toString());
         }

         table.addRow(tableRow);
      }

      return table;
   }


   public static TableIF mapToTable(final VParamContainer cont, final String header1, final String header2, final String header3, final String header4, final String tableID)
   {
      final CommonTableFactory factory = CommonTableFactory.getInstance();

      final String myTitle = cont.getDescription();
      TableIF result = null;

      // Combo list of the eight type names; the same strings are what mapStringToParamType accepts
      // when the table is read back.
      final TableCellTypeIF tcType = factory.createTableCellType(0, true, true);
      tcType.addComboBoxValue(VParamType.STRING.toString());
      tcType.addComboBoxValue(VParamType.BOOL.toString());
      tcType.addComboBoxValue(VParamType.BYTE.toString());
      tcType.addComboBoxValue(VParamType.DOUBLE.toString());
      tcType.addComboBoxValue(VParamType.FLOAT.toString());
      tcType.addComboBoxValue(VParamType.INT.toString());
      tcType.addComboBoxValue(VParamType.LONG.toString());
      tcType.addComboBoxValue(VParamType.SHORT.toString());

      // Same combo list as tcType but with the second argument false, matching the false first
      // cell used by the row types below.
      final TableCellTypeIF tcType2 = factory.createTableCellType(0, false, true);
      tcType2.addComboBoxValue(VParamType.STRING.toString());
      tcType2.addComboBoxValue(VParamType.BOOL.toString());
      tcType2.addComboBoxValue(VParamType.BYTE.toString());
      tcType2.addComboBoxValue(VParamType.DOUBLE.toString());
      tcType2.addComboBoxValue(VParamType.FLOAT.toString());
      tcType2.addComboBoxValue(VParamType.INT.toString());
      tcType2.addComboBoxValue(VParamType.LONG.toString());
      tcType2.addComboBoxValue(VParamType.SHORT.toString());

      // Passed to createTable as the table's row type, but the rows added below are built from
      // tableRowType2 or tableRowType3 instead.
      final TableRowTypeIF tableRowType = factory.createTableRowType(new TableCellTypeIF[] {
                                                                        factory.createTableCellType(0, true),
                                                                        factory.createTableCellType(0, true),
                                                                        tcType,
                                                                        factory.createTableCellType(0,
                                                                                                    true) });

      final TableRowTypeIF tableRowType2 = factory.createTableRowType(new TableCellTypeIF[] {
                                                                         factory.createTableCellType(0, false),
                                                                         factory.createTableCellType(0, true),
                                                                         tcType2,
                                                                         factory.createTableCellType(0,
                                                                                                     true) });

      // Differs from tableRowType2 only in the fourth cell, which takes the same extra arguments
      // as the hidden row in the two-column table.
      final TableRowTypeIF tableRowType3 = factory.createTableRowType(new TableCellTypeIF[] {
                                                                         factory.createTableCellType(0, false),
                                                                         factory.createTableCellType(0, true),
                                                                         tcType2,
                                                                         factory.createTableCellType(0, true,
                                                                                                     false, true) });

      result = factory.createTable(myTitle, "", 4, new String[] { header1, header2, header3, header4 }, tableRowType, tableID);

      final VParam[] substVarArr = cont.getParams();
      // With no parameter array the table is returned with headers but no rows.
      if (substVarArr == null)
      {
         return result;
      }

      // Sorts by name through a list and writes the sorted order back into the same array, so the
      // row loop below reads it in name order.
      final List l = new ArrayList();
      for (int k = 0; k < substVarArr.length; k++)
      {
         l.add(substVarArr[k]);
      }
      Collections.sort(l, comparatorInstance);
      l.toArray(substVarArr);

      //insert the list of SubstitutionVariables
      for (int i = 0; i < substVarArr.length; i++)
      {
         TableRowIF newRow = null;

         if (substVarArr[i].isHidden())
            newRow = factory.createTableRow(tableRowType3);
         else
            newRow = factory.createTableRow(tableRowType2);

         // Cell order 0 name, 1 display name, 2 type, 3 value is the layout findNotValidInDynTable
         // and updateContainerWithDynTable read back.
         newRow.getTableCell(0).setValue(substVarArr[i].getName());
         newRow.getTableCell(1).setValue(substVarArr[i].getDisplayName());
         newRow.getTableCell(2).setValue(substVarArr[i].getType().toString());
         // A null value is shown as an empty string, which convertToType reads back as null.
         newRow.getTableCell(3).setValue((null == substVarArr[i].getValue() ? "" : substVarArr[i].getValue().toString()));
         result.addRow(newRow);
      }

      return result;
   }


   /**
    * Returns the zero-based indices, as Integer, of rows that fail validation; an empty list means
    * updateContainerWithDynTable will accept the table. For names "a", "", "a" the result is [1,
    * 2]: row 1 has no name and row 2 repeats row 0.
    */
   public static List findNotValidInDynTable(final TableIF table)
   {
      final ArrayList errorIndex = new ArrayList();
      final Vector nameList = new Vector();

      for (int i = 0; i < table.getRowCount(); i++)
      {
         final TableRowIF row = table.getRow(i);
         final String name = row.getTableCell(0).getValueString();
         row.getTableCell(1).getValueString();
         final String type = row.getTableCell(2).getValueString();
         final String value = row.getTableCell(3).getValueString();

         // A null or empty name fails the row and is not recorded, so it cannot make a later row a
         // duplicate.
         if ((name == null) || (name.length() < 1))
         {
            log.error("VParamContainerTableMapper.canUpdateContainerWithTable(): Every SubstVar needs to have an identifying name.");
            errorIndex.add(new Integer(i));
         }
         else if (nameList.contains(name))
         {
            // The first row with a given name wins; each later row with the same name is reported.
            log.error("VParamContainerTableMapper.canUpdateContainerWithTable(): Double SubstVar names (\"" + name + "\") are not allowed.");
            errorIndex.add(new Integer(i));
         }
         else
         {
            // The name is recorded before the value check, so a repeat of it is still reported as
            // a duplicate even when this row's value is bad.
            nameList.add(name);
            // An unrecognised type string is not reported as a bad row: mapStringToParamType
            // throws IllegalStateException out of this method.
            if (!canConvertToType(value, mapStringToParamType(type)))
            {
               log.error("VParamContainerTableMapper.canUpdateContainerWithDynTable(): Can't convert value " + value + " to type " + type);
               errorIndex.add(new Integer(i));
            }
         }
      }

      return errorIndex;
   }


   /**
    * Validates a table built by mapToTableNoTypeColumn, where the value sits in column 1.
    */
   public static boolean canUpdateContainerWithTableNoTypeColumn(final VParamContainer cont, final TableIF table)
   {
      return canUpdateContainerWithTable(cont, table, 1);
   }


   /**
    * Checks every row without changing the container and stops at the first failure, returning
    * false when a row's display name matches no parameter or its value cannot be parsed as that
    * parameter's type.
    */
   private static boolean canUpdateContainerWithTable(final VParamContainer cont, final TableIF table, final int columnWithValue)
   {
      final Iterator rowIt = table.getRowIterator();

      while (rowIt.hasNext())
      {
         final TableRowIF row = (TableRowIF) rowIt.next();
         VParam param = getParamByDisplayName(row.getTableCell(0).getValueString(), cont);

         if (param == null)
         {
            log.fatal("VParamContainerTableMapper.canUpdateContainerWithTable(); No parameter known with name " + row.getTableCell(0).getValueString());
            return false;
         }

         if (!canConvertToType(row.getTableCell(columnWithValue).getValueString(), param.getType()))
         {
            log.error("VParamContainerTableMapper.canUpdateContainerWithTable(): Can't insert value " + row.getTableCell(columnWithValue).getValueString() + " to parameter " + param.getName());
            return false;
         }
      }

      return true;
   }


   /**
    * Replaces all parameters of the container with one new parameter per table row, in table
    * order.
    */
   public static void updateContainerWithDynTable(final VDynSizeParamContainer cont, final TableIF table)
   {
      // Validation runs before removeAllParams, so an invalid table leaves the container
      // untouched.
      if (!findNotValidInDynTable(table).isEmpty())
      {
         final String errText = "VParamContainerTableMapper.updateContainerWithDynTable() Can't update table";
         log.fatal(errText);
         throw new IllegalStateException(errText);
      }

      cont.removeAllParams();

      final Iterator rowIt = table.getRowIterator();

      while (rowIt.hasNext())
      {
         final TableRowIF row = (TableRowIF) rowIt.next();

         final VParamType paramType = mapStringToParamType(row.getTableCell(2).getValueString());
         // Name from cell 0, display name from cell 1, type parsed from cell 2.
         final VParam param = VRepositoryFactory.getInstance().createParamModifiableValue(row.getTableCell(0).getValueString(),
                                                                                        row.getTableCell(1).getValueString(),
                                                                                        paramType, false);

         // For the other types an empty cell value is stored as null. For STRING an empty cell is
         // stored as "".
         param.setValue(convertToType(row.getTableCell(3).getValueString(), paramType));
         // Parameters are added in row order, not re-sorted by name.
         cont.addParam(param);
      }
   }


   /**
    * Writes values from column 1 of a two-column table into the matching existing parameters.
    */
   public static void updateContainerWithTableNoTypeColumn(final VParamContainer cont, final TableIF table)
   {
      updateContainerWithTable(cont, table, 1);
   }


   /**
    * Only sets values of existing parameters; rows are never added or removed.
    */
   private static void updateContainerWithTable(final VParamContainer cont, final TableIF table, final int columnWithValue)
   {
      // A failed check throws before any value is set, so either all rows are written or none.
      if (!canUpdateContainerWithTable(cont, table, columnWithValue))
      {
         final String errText = "VParamContainerTableMapper.updateContainerWithTable() Can't update table";
         log.fatal(errText);
         throw new IllegalStateException(errText);
      }

      final Iterator rowIt = table.getRowIterator();

      while (rowIt.hasNext())
      {
         final TableRowIF row = (TableRowIF) rowIt.next();
         // Cannot be null here because the check above has already matched every row's display
         // name.
         final VParam param = getParamByDisplayName(row.getTableCell(0).getValueString(), cont);

         param.setValue(convertToType(row.getTableCell(columnWithValue).getValueString(), param.getType()));
      }
   }


   /**
    * Reverses VParamType.toString() for the eight listed types by exact, case-sensitive string
    * comparison.
    */
   private static VParamType mapStringToParamType(final String typeName)
   {
      if (VParamType.BOOL.toString().equals(typeName))
      {
         return VParamType.BOOL;
      }

      if (VParamType.BYTE.toString().equals(typeName))
      {
         return VParamType.BYTE;
      }

      if (VParamType.DOUBLE.toString().equals(typeName))
      {
         return VParamType.DOUBLE;
      }

      if (VParamType.FLOAT.toString().equals(typeName))
      {
         return VParamType.FLOAT;
      }

      if (VParamType.INT.toString().equals(typeName))
      {
         return VParamType.INT;
      }

      if (VParamType.LONG.toString().equals(typeName))
      {
         return VParamType.LONG;
      }

      if (VParamType.SHORT.toString().equals(typeName))
      {
         return VParamType.SHORT;
      }

      if (VParamType.STRING.toString().equals(typeName))
      {
         return VParamType.STRING;
      }

      // A null or unlisted name, such as one differing only in case, matches none of the checks
      // and ends here.
      final String errText = "VParamContainerTableMapper.mapStringToParamType(): Unknown type " + typeName;
      log.fatal(errText);
      throw new IllegalStateException(errText);
   }


   /**
    * True when convertToType succeeds; only NumberFormatException counts as failure, so an
    * IllegalStateException for an unknown type propagates to the caller.
    */
   private static boolean canConvertToType(final String stringRep, final VParamType type)
   {
      try
      {
         convertToType(stringRep, type);
      }
      catch (final NumberFormatException ife)
      {
         return false;
      }

      return true;
   }


   /**
    * Returns boxed values via the wrapper valueOf parsers; a null input stays null for every type,
    * and so does an empty one for every type but STRING.
    */
   private static Object convertToType(final String stringRep, final VParamType type)
   {
      if (stringRep == null || (stringRep.length() == 0 && !VParamType.STRING.equals(type)))
      {
         return null;
      }

      // Boolean.valueOf never throws: "TRUE" gives true and any other text, for example "yes",
      // gives false, so BOOL cells always pass validation.
      if (VParamType.BOOL.equals(type))
      {
         return Boolean.valueOf(stringRep);
      }

      // Range and format are enforced by the parser: "300" or " 5" throws NumberFormatException,
      // which canConvertToType turns into false.
      if (VParamType.BYTE.equals(type))
      {
         return Byte.valueOf(stringRep);
      }

      if (VParamType.DOUBLE.equals(type))
      {
         // Double.valueOf and Float.valueOf ignore leading and trailing whitespace, unlike the
         // integer parsers.
         return Double.valueOf(stringRep);
      }

      if (VParamType.FLOAT.equals(type))
      {
         return Float.valueOf(stringRep);
      }

      if (VParamType.INT.equals(type))
      {
         return Integer.valueOf(stringRep);
      }

      if (VParamType.LONG.equals(type))
      {
         return Long.valueOf(stringRep);
      }

      if (VParamType.SHORT.equals(type))
      {
         return Short.valueOf(stringRep);
      }

      if (VParamType.STRING.equals(type))
      {
         return stringRep;
      }

      // Reached only with non-empty text and a null or unlisted type.
      final String errText = "VParamContainerTableMapper.convertToType(): Unknown type " + type;
      log.fatal(errText);
      throw new IllegalStateException(errText);
   }


   /**
    * Linear search returning the first parameter whose display name equals the given one, or null
    * when none does; duplicate display names make later ones unreachable.
    */
   private static VParam getParamByDisplayName(final String displayName, final VParamContainer cont)
   {
      VParam result = null;
      final VParam[] allParams = cont.getParams();

      for (int i = 0; i < allParams.length; i++)
      {
         if (allParams[i].getDisplayName().equals(displayName))
         {
            result = allParams[i];
            break;
         }
      }

      return result;
   }


   /**
    * Shared comparator used by mapToTable; it holds no state.
    */
   private static ComparatorS comparatorInstance = new ComparatorS();

   private static class ComparatorS implements Comparator
   {

      /**
       * Orders by name with String.compareTo, which is case-sensitive, so "Zeta" sorts before
       * "alpha"; any non-VParam argument throws ClassCastException.
       */
      public int compare(final Object o1, final Object o2)
      {
         if ((o1 instanceof VParam) && (o2 instanceof VParam))
         {
            final VParam sv1 = (VParam) o1;
            final VParam sv2 = (VParam) o2;
            return sv1.getName().compareTo(sv2.getName());
         }
         else
         {
            throw new ClassCastException();
         }
      }
   }

}
