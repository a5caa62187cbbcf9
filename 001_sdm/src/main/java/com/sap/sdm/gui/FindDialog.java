/*
 * Searches the text held by a LogViewerPanel and highlights each hit in that panel's editor pane.
 * The Find button and Enter in the text field both call find(). find() reads the match-case,
 * whole-word and direction options and runs genericIndexOf (downward) or genericLastIndexOf
 * (upward) from currentPosition. On a hit it selects the match and moves currentPosition, so the
 * next call continues past it. Setting logTextChanged makes the next search restart at offset 0,
 * and Escape or Cancel hide the dialog through close().
 */
package com.sap.sdm.gui;

import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 *
 * Implements a search dialog. This search dialog searches a text area 
 * 
 *
 **/
public class FindDialog extends JDialog {
  /**
   * The resource bundle containing  all needed resources
   **/
  private static final ResourceBundle res = 
  ResourceBundle.getBundle("com.sap.sdm.gui.Res");
  
  /**
   * The trace object
   **/
  private final static Trace trace = 
  Trace.getTrace(FindDialog.class);
  
  /**
   * The gui logger object
   **/
  private static final Logger log = Logger.getGuiLogger();  
   
  
  private RootFrame  mainFrame      = null;
  /**
   * Provides both the searched string (fileText) and the editorPane whose selection marks each
   * hit.
   */
  private LogViewerPanel logViewPanel = null;
    
  private JPanel mainPanel = new JPanel();
  private JLabel findLabel;
  private JTextField findField;
  private JButton findButton;
  private JCheckBox matchCaseCheckBox;
  private JCheckBox wholeWordCheckBox;
  private JRadioButton upButton;
  private JRadioButton downButton;
  private JButton cancelButton;

  /**
   * Offset where the next search starts. After a downward hit it is the index just past the match;
   * after an upward hit it is one before the match start. After a miss it is 0 (down) or the last
   * index of the text (up).
   */
  private int currentPosition = 0;
  /**
   * Package-visible flag; when true, the next find() restarts the search at offset 0 and clears
   * the flag.
   */
  boolean logTextChanged = false;
  
  private static int CANNOT_FIND_DIALOG_HEIGHT = 70;
  /**
   * Equals 32; two letters whose char codes differ by exactly this amount count as equal when case
   * is ignored, e.g. 'q' (113) and 'Q' (81).
   */
  private static int littleBigCharsDiff = 'a' - 'A';
  

  FindDialog(RootFrame frame, LogViewerPanel panel, String title, boolean isModal) {
    
    super(frame, title, isModal);

    enableEvents(AWTEvent.WINDOW_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    // Escape pressed while the dialog itself has focus hides it through close(), the same path as
    // the Cancel button.
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent k) {
        if(k.getKeyCode() == KeyEvent.VK_ESCAPE) 
          close();
      }
    } );
   
    mainFrame = frame;
    logViewPanel = panel;

    initGUI();

  }
  
  
  
  /**
   * Builds one GridBagLayout grid. Row 0 holds the label, the field (columns 1-5) and Find (column
   * 6). Row 1 holds Match Case, the direction panel (columns 4-5, rows 1-2) and Cancel. Row 2
   * holds Whole Word.
   */
  private void initGUI()  {
    
    getContentPane().add(mainPanel);
    GridBagLayout gridbag = new GridBagLayout();
    mainPanel.setLayout(gridbag);
    GridBagConstraints c = new GridBagConstraints();

    // find label
    c.gridwidth = 1;
    // Constraint fields that are not set again carry over to every later component, so this
    // padding applies to all of them.
    c.ipadx = 5;
    findLabel = new JLabel(res.getString("Find_Label"));
    // setConstraints stores a copy of the constraints, which is why the single object c can be
    // changed and reused for each component.
    gridbag.setConstraints(findLabel, c);
    mainPanel.add(findLabel);


    // find textfield
    c.gridwidth = 5;
    c.gridx= 1;
    findField = new JTextField(20);
    // Enter in the field runs the same search as the Find button.
    findField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
          find();
      }
    });
    gridbag.setConstraints(findField, c);
    mainPanel.add(findField);


    // cancel Button
    c.gridwidth = 2;
    c.gridx = 6;
    c.gridy = 1;
    c.insets = new Insets(3, 5, 0, 0);
    cancelButton = new JButton(res.getString("Cancel"));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        close();
      }
    });
    gridbag.setConstraints(cancelButton, c);
    mainPanel.add(cancelButton);

    
    // find Button
    c.gridwidth = 2;
    c.gridy = 0;
    c.gridx = 6;
    c.insets = new Insets(0, 5, 0, 0);
    findButton = new JButton(res.getString("findButton.label"));
    findButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        find();
      }
    });
    gridbag.setConstraints(findButton, c);
    // Giving Find the same sizes as Cancel makes the two stacked buttons in column 6 line up.
    findButton.setMinimumSize(cancelButton.getMinimumSize());
    findButton.setPreferredSize(cancelButton.getPreferredSize());
    findButton.setMaximumSize(cancelButton.getMaximumSize());
    mainPanel.add(findButton);
    
    
    // matchcase checkbox
    c.gridwidth = 2;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 1;
    c.insets = new Insets(7, 0, 0, 0);
    matchCaseCheckBox = new JCheckBox(res.getString("Match_Case"));
    gridbag.setConstraints(matchCaseCheckBox, c);
    mainPanel.add(matchCaseCheckBox);


    // whole word checkbox 
    c.gridwidth = 2;
    c.gridheight = 1;
    c.gridx = 0;
    c.gridy = 2;
    c.insets = new Insets(3, 0, 0, 0);
    wholeWordCheckBox = new JCheckBox(res.getString("Whole_Word"));
    gridbag.setConstraints(wholeWordCheckBox, c);
    mainPanel.add(wholeWordCheckBox);
    
    // panel with radiobuttons
    JPanel radioBoxesPanel = new JPanel();
    ButtonGroup bGroup = new ButtonGroup();
    radioBoxesPanel.setBorder(new TitledBorder(res.getString("Direction")));
    
    upButton = new JRadioButton(res.getString("Up"));
    bGroup.add(upButton);
    radioBoxesPanel.add(upButton);
    // Down starts selected, so the default search runs forward.
    downButton = new JRadioButton(res.getString("Down"), true);
    radioBoxesPanel.add(downButton);
    bGroup.add(downButton);
    
    c.gridwidth = 2;
    c.gridheight = 2;
    c.gridx = 4;
    c.gridy = 1;
    c.insets = new Insets(0, 0, 0, 0);
    gridbag.setConstraints(radioBoxesPanel, c);
    mainPanel.add(radioBoxesPanel);
    
    // focus chain
    findField.setNextFocusableComponent(matchCaseCheckBox);
    matchCaseCheckBox.setNextFocusableComponent(wholeWordCheckBox);
    wholeWordCheckBox.setNextFocusableComponent(upButton);
    upButton.setNextFocusableComponent(downButton);
    downButton.setNextFocusableComponent(findButton);
    findButton.setNextFocusableComponent(cancelButton);
    cancelButton.setNextFocusableComponent(findField);
  }
  
  
  
  final void find() {
    trace.entering("find()");
           
    // if logTextChanged so reset()
    if(logTextChanged) {
      currentPosition = 0;
      logTextChanged = false;
    }
    
    boolean matchCase    = matchCaseCheckBox.isSelected();
    boolean wholeWord    = wholeWordCheckBox.isSelected();
    boolean downToSearch = downButton.isSelected();
    
    String whatToFind    = findField.getText(); 
    // Padding with spaces means a whole-word hit needs a space character on both sides in the
    // text. For example, "foo" becomes " foo " (length 5).
    if(wholeWord) {
      whatToFind = new StringBuffer().append(" ").append(whatToFind).append(" ").toString();
    }
    
    if(downToSearch) {
      currentPosition = genericIndexOf(logViewPanel.fileText, currentPosition, whatToFind, matchCase);
    }
    else {
      currentPosition = genericLastIndexOf(logViewPanel.fileText, currentPosition, whatToFind , matchCase);
    }
    
    // On a miss, the position wraps so the next search in the same direction starts over from the
    // text's start or end.
    if(currentPosition == -1) {
      showNotFound(whatToFind);
      
      if(downToSearch) 
          currentPosition = 0;
      else
          currentPosition = logViewPanel.fileText.length() - 1;
      return;
    }
    
    logViewPanel.editorPane.getCaret().setSelectionVisible(true);
    logViewPanel.editorPane.setSelectionColor(Color.darkGray);
    // For whole-word hits the selection skips the padding spaces. For example, " foo " found at 10
    // selects 11 to 14, and currentPosition becomes 15.
    logViewPanel.editorPane.setSelectionStart((wholeWord) ? currentPosition +1 : currentPosition);
    currentPosition += whatToFind.length();
    logViewPanel.editorPane.setSelectionEnd((wholeWord) ? currentPosition - 1 : currentPosition);
    
    // prepare current situation for next possible searching
    if(!downToSearch) 
      currentPosition = currentPosition - whatToFind.length()- 1;

    trace.exiting();
  }
  
  
  /**
   * Shows the searched string after the resource text; for whole-word searches it includes the
   * padding spaces.
   */
  private void showNotFound(String notFounded) {
    JOptionPane.showMessageDialog(this, 
        new StringBuffer()
                  .append(res.getString("Cannot_Find_String"))
                  .append(" ")
                  .append(notFounded)
                  .toString(),
        res.getString("findButton.label"),
        JOptionPane.INFORMATION_MESSAGE);

  }

  /**
   * Returns true for identical chars, or for two letters whose codes differ by exactly
   * littleBigCharsDiff in either direction.
   */
  private static boolean characterEqualsIgnoreCase(char ch1, char ch2) {
  
    if(ch1 != ch2) {
      if(Character.isLetter(ch1) && Character.isLetter(ch2)
          &&
         (
            (ch1+littleBigCharsDiff == ch2) 
            || 
            (ch1-littleBigCharsDiff == ch2)
         )
      )    
        return true;
      
      return false;
    }
    else
      return true;
  }
  

  /**
   * Forward search from offset, optionally ignoring case via characterEqualsIgnoreCase. Returns
   * the start index of the first match or -1. An empty needle returns the clamped offset, or the
   * text length when offset is past the end. A negative offset is treated as 0.
   */
  private static int genericIndexOf(String str1, int offset, String str2, boolean matchCase) {
    
    int fieldLength = str1.length();
    int stringLength = str2.length();
    
    
    if(offset >= fieldLength) {
      if(stringLength == 0) {
        return fieldLength;
      }
      return -1;
    }
    
    
    if(offset < 0) {
      offset = 0;
    }    
    
    
    if(stringLength == 0) {
      return offset;
    }

    char firstChar = str2.charAt(0);
    
    int i = offset;
    int j;
    int k;
    // Last index where a full match can still start; a needle longer than the text makes this
    // negative, so the scan ends at once with -1.
    int max = fieldLength - stringLength;
    
search:
    while(true) {
      if(matchCase) {
        while((i <= max) && (str1.charAt(i) != firstChar))
          i++;
      }
      else {
        while((i <= max) && !characterEqualsIgnoreCase(str1.charAt(i), firstChar))
          i++;
      }
      
      if(i > max) {
        return -1;
      }
      
      // Compares the remaining needle chars. Example: "aXbab" and "ab": at i=0 'X' differs from
      // 'b', so scanning resumes at i=1 and matches at 3.
      j = i + 1;
      int end = j + stringLength - 1;
      k = 1;
      
      while(j < end) {
        if((matchCase) ? (str1.charAt(j) != str2.charAt(k)) : 
                         (!characterEqualsIgnoreCase(str1.charAt(j), str2.charAt(k)))) {
          i++;
          continue search;
        }
        j++;
        k++;
      }
      
      return i;
    }
  }


  /**
   * Backward search. It returns the start of the last match beginning at or before offset, or -1.
   * A negative offset gives -1, and an offset beyond the last possible start is clamped down to
   * it.
   */
  private static int genericLastIndexOf(String str1, int offset, String str2, boolean matchCase) {
    
    int min = 0;
    int max = str1.length() - str2.length();
    
    if(offset < min) {
      return -1;
    }

    if(offset > max) {
      offset = max;
    }

    if (str2.length() == 0) {
      return offset;
    }

    int strLastIndex = str2.length() - 1;
    
    char strLastChar = str2.charAt(strLastIndex);
    
    // i now marks the candidate end of a match; the scan looks for the needle's last char and
    // stops below min, where no full match fits.
    min = str2.length() - 1;

    int i = min + offset;
    int j;
    int k;
    
search:
    while(true) {
      if(matchCase) {
        while((i >= min) && (str1.charAt(i) != strLastChar)) 
          i--;
      }
      else {
        while((i >= min) && (!characterEqualsIgnoreCase(str1.charAt(i), strLastChar)))
          i--;
      }

      if(i < min) 
        return -1;

      j = i - 1;
      
      // Position just before the candidate start. Example: "abXab", "ab", offset 4 clamps to 3,
      // i=4, start=2; 'a' matches at 3, so the method returns 3.
      int start = j - (str2.length() - 1);

      k = strLastIndex - 1;
      
      while(true) {
        if(j <= start) {
          return start + 1;
        }

        if((matchCase) ? (str1.charAt(j) != str2.charAt(k)) :
                         (!characterEqualsIgnoreCase(str1.charAt(j), str2.charAt(k)))) {
           i--;
           continue search;
        }
        j--;
        k--;
      }
     }
  }
  
 private void reset() {
   // Only the direction is restored; currentPosition is kept, so the next find() after reopening
   // continues from the last position.
   downButton.setSelected(true);
 }
 
 /**
  * Hides the dialog without disposing it, so it can be shown again with its search text and
  * options intact.
  */
 final void close() {
    log.info("in close");
    reset();
    setVisible(false);
 }

}
