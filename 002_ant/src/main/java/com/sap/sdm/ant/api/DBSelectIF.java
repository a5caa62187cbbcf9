package com.sap.sdm.ant.api;

/**
 * DBSelect execution type.
 */
public interface DBSelectIF {

	/**
	 * Sets the select file to execute if there is only one.
	 * 
	 * <p>
	 * This is the abbreviation of .setSelectfiles(String [] selectfiles).
	 * </p>
	 * 
	 * @see #setSelectfiles(String[]) setSelectfiles(String [] selectfiles)
	 * 
	 * @param selectfile
	 *            selectfile to be set
	 */
	void setSelectfile(String selectfile);

	/**
	 * Sets the select files to execute.
	 * 
	 * <p>
	 * If there is more than one select file all commands are executed in this
	 * sequence. Several select files are setted with comma separated list:
	 * <br>
	 * <code> selectfile="select_one.sql , select_two.sql , and_more.sql </code>
	 * </p>
	 * 
	 * @param selectfiles
	 *            selectfiles to be set
	 */
	void setSelectfiles(String[] selectfiles);

	/**
	 * Sets the connection parameter, i.e.<br>
	 * <code>username=foo|password=bar|driver=oracle.jdbc.driver.OracleDriver
	 * | url=jdbc:oracle:thin:@db.example:1521:SDMI2||sdmpath=/abc/xyz </code>
	 * </p>
	 * 
	 * @param connectParams
	 *            connection parameters to be set
	 */
	void setConnectParams(String connectParams);

	/**
	 * setter for the path to a directory, in which temporary files can be
	 * stored.
	 * 
	 * @param tempdir
	 *            the path to the directory
	 */
	void setTempdir(String tempdir);

}
