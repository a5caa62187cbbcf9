/*
 * Records a built archive in the LCR and reads component, support package and archive data back
 * out of it through the LCR CIM client API. makeEntryIntoLCR runs _makeEntryIntoLCR on a worker
 * thread via run. The two share _processingexception and _processingstatus, which let the caller
 * bound its wait, kill a hung attempt and decide whether to retry. The worker checks the
 * development component, can rewrite its built delivery file for the make release and link it to
 * the component's patch, and can copy the owning software component's attributes into the property
 * set. The query methods need performLCRConnect first, because it sets clienthandle;
 * performLCRDisconnect closes that client. Credentials come from readLCRPassword whenever both
 * secure store file properties are set.
 */
package com.sap.sdm.ant;

import com.sap.lcr.api.sapmodel.CIMInstancepathJavacimobject;
import com.sap.lcr.api.sapmodel.CIM_ManagedElement;
import com.sap.lcr.api.sapmodel.CIM_ManagedSystemElement;
import com.sap.lcr.api.sapmodel.CIM_SoftwareElement;
import com.sap.lcr.api.sapmodel.SAP_BuiltSoftwareDeliveryFile;
import com.sap.lcr.api.sapmodel.SAP_BuiltSoftwareDeliveryFileAccessor;
import com.sap.lcr.api.sapmodel.SAP_BuiltSoftwareDeliveryFileType;
import com.sap.lcr.api.sapmodel.SAP_BuiltSoftwareDeliveryFileTypeAccessor;
import com.sap.lcr.api.sapmodel.SAP_DevCompPatch;
import com.sap.lcr.api.sapmodel.SAP_DevCompPatchAccessor;
import com.sap.lcr.api.sapmodel.SAP_DevelopmentComponent;
import com.sap.lcr.api.sapmodel.SAP_DevelopmentComponentAccessor;
import com.sap.lcr.api.sapmodel.SAP_ManagedType;
import com.sap.lcr.api.sapmodel.SAP_SoftwareComponent;
import com.sap.lcr.api.sapmodel.SAP_SoftwareComponentAccessor;
import com.sap.lcr.api.sapmodel.SAP_SoftwareDeliveryArchive;
import com.sap.lcr.api.sapmodel.SAP_SupportPackage;
import com.sap.sdm.util.jarsl.ConstantsIF;
import com.sap.sdm.util.jarsl.Conv;
import com.sap.sdm.util.jarsl.FingerPrint;
import com.sap.sdm.util.jarsl.JarSL;
import com.sap.sdm.util.sduread.SdaFile;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduReader;

import java.io.File;
import java.util.Vector;

/**
 * Implements Runnable so that makeEntryIntoLCR can run the LCR write on a separate thread and stop
 * waiting for it after a fixed time.
 */
public class LCREntry implements LCREntryIF, Runnable, ConstantsIF {

	/**
	 * Marker that run stores on success; makeEntryIntoLCR compares _processingexception with it to
	 * tell success from an error message.
	 */
	private static String LCRSUCCESSFUL = "LCR access successful finished";

	/**
	 * Holds the ant call settings that every method reads; _makeEntryIntoLCR also writes software
	 * component values back into it.
	 */
	private Property property = null;
	/**
	 * Set only by the first constructor; when it stays null, _makeEntryIntoLCR returns right after
	 * its property checks without contacting the LCR.
	 */
	private Component component = null;
	/**
	 * Set only by the second constructor; the query methods build the LCR software component key
	 * from it.
	 */
	private SoftwareComponent softwarecomponent = null;
	private String archivename = null;
	/**
	 * Caller-supplied vector that collects every log line; nothing here prints it.
	 */
	private java.util.Vector logcontent = null;

	/**
	 * Null while a worker attempt is running; run then stores LCRSUCCESSFUL or the
	 * ProcessingException message, and makeEntryIntoLCR reads it after join.
	 */
	private String _processingexception = null;
	/**
	 * Set to "START" before each attempt, "RUNNING" once the worker has its client and objects,
	 * and "ERROR" when the worker's main try fails; makeEntryIntoLCR uses it to pick its wait time
	 * and whether to retry.
	 */
	private String _processingstatus = null;
	/**
	 * Copied in by makeEntryIntoLCR so the worker thread knows whether to read the owning software
	 * component.
	 */
	private boolean performscreader = false;
	/**
	 * Copied in by makeEntryIntoLCR so the worker thread knows whether to handle the patch and
	 * built delivery file objects.
	 */
	private boolean performpathentry = false;
	/**
	 * Set by performLCRConnect; the query methods and performLCRDisconnect use it, so it must be
	 * set before they are called.
	 */
	private com.sap.lcr.api.cimclient.CIMClientHandle clienthandle = null;

	/**
	 * Constructor for writing one built archive: the settings, component and archive path come
	 * from the processing object, and softwarecomponent stays null.
	 */
	LCREntry(JarSAPProcessing processing, java.util.Vector logcontent) {
		property = processing.getProperty();
		component = processing.getComponent();
		archivename = processing.getArchiveName();
		this.logcontent = logcontent;
	}

	/**
	 * Constructor for the software component queries: it builds a new Property from the task
	 * attributes, and component stays null. The "release" value given here becomes part of the
	 * software component key.
	 */
	LCREntry(
		SoftwareComponent softwarecomponent,
		String lcrurl,
		String attrelease,
		String makelcrrel,
		String attscacreationwithoutsdaexistencecheck,
		String attscacreationwithoutidcheck,
		String skipinternalarchives,
		String secstoredatafilename,
		String secstorekeyfilename,
		java.util.Vector logcontent) {
		property = new Property();
		property.setProperty("lcrurl", lcrurl);
		property.setProperty("release", attrelease);
		property.setProperty("makelcr.rel", makelcrrel);
		property.setProperty(
			"scacreationwithoutsdaexistencecheck",
			attscacreationwithoutsdaexistencecheck);
		property.setProperty(
			"scacreationwithoutidcheck",
			attscacreationwithoutidcheck);
		property.setProperty("skipinternalarchives", skipinternalarchives);
		property.setProperty("secstore.datafilename", secstoredatafilename);
		property.setProperty("secstore.keyfilename", secstorekeyfilename);
		this.softwarecomponent = softwarecomponent;
		this.logcontent = logcontent;
	}

	/**
	 * Only appends to the shared log vector; the caller decides when and how to output it.
	 */
	void log(String text) {
		logcontent.addElement(text);
	}

	/**
	 * Thread body for makeEntryIntoLCR. Only ProcessingException is caught, so an unchecked
	 * exception ends the thread with _processingexception still null, and the caller treats that
	 * like a timeout.
	 */
	public void run() {
		try {
			_makeEntryIntoLCR();
			_processingexception = LCRSUCCESSFUL;
		} catch (ProcessingException pex) {
			_processingexception = pex.getMessage();
		}
	}

	/**
	 * Makes up to three attempts on fresh threads. Whether a failure throws, logs or retries
	 * depends on checklcrentry (2 means strict) and on whether the worker got past its property
	 * checks.
	 */
	public void makeEntryIntoLCR(
		boolean performpathentry,
		boolean performscreader)
		throws ProcessingException {

		// Number of attempts. In lenient mode, three failed attempts produce three warnings and
		// the method then returns normally.
		final int MAXCOUNTER = 3;

		int checklcrentry = 0; // default value, will be changed according to property
		this.performpathentry = performpathentry;
		this.performscreader = performscreader;

		// Parsed here only to choose strict or lenient handling; the worker checks the 1..2 range.
		// A non-numeric value throws NumberFormatException straight out of this method.
		if (property.getProperty("checklcrentry") != null) {
			checklcrentry =
				new Integer(property.getProperty("checklcrentry")).intValue();
		}

		// Credentials are read before any thread starts, so a secure store failure is thrown at
		// once and never retried.
		readLCRPassword();

		int counter = 0;
		while (true) {
			if (counter < MAXCOUNTER) {
				// A Thread object cannot be restarted, so each attempt needs a new one.
				Thread t = new Thread(this);
				// Both fields are reset before the start so that a result left from the previous
				// attempt is not read as this attempt's result.
				_processingexception = null;
				_processingstatus = "START";
				t.start();

				try {
					// The first wait is 5 s (10*500 ms). If the status has moved past START by
					// then, the worker gets up to 40 s more; if it is still START (for example,
					// client creation is hanging), there is no further wait.
					t.join(10 * 500); // wait 5 sec
					if (!_processingstatus.equals("START")) {
						t.join(40 * 1000); // wait 40 sec
					}
				} catch (Exception ex) {
				}
				// Still null means run has stored nothing: the worker is still busy or ended with
				// an unchecked exception.
				if (_processingexception == null) { // thread did not finish in time

					// The attempt is ended forcibly so that it cannot go on writing to the shared
					// fields after this method has moved on.
					t.interrupt();
					t.stop(); //kill executing thread

					// A timeout is never retried: strict mode throws, and otherwise the error is
					// logged and the method returns.
					if (checklcrentry == 2) {
						log(
							"ERROR during LCR access: Cannot communicate with the LCR, no answer received.");
						throw new ProcessingException(
							"ERROR during LCR access: Cannot communicate with the LCR, no answer received.");
					} else {
						log(
							"ERROR during LCR access: Cannot communicate with the LCR, no answer received.");
						break; // ignore LCR exception and do not retry
					}
				}
				// Status START here means the worker failed before its try block, on the
				// checklcrentry range or a missing property; retrying cannot fix that, so it is
				// thrown. Failures after that point are set to ERROR and retried unless strict.
				if (!_processingexception.equals(LCRSUCCESSFUL)) { // an exception occured

					if ((checklcrentry == 2)
						|| _processingstatus.equals("START")) { // stop processing
						throw new ProcessingException(_processingexception);
					} else { // retry processing, wait 2 sec for retry
						log(
							"WARNING during LCR access: Received error during LCR access ("
								+ _processingexception
								+ "), action will be repeated in 2 seconds.");
						try {
							// Waits 2 s (10*200 ms) before the next attempt.
							Thread.sleep(10 * 200);
						} catch (Exception ex) {
						}
						counter++;
					}
				} else { // correct processing (_processingexception is equal LCRSUCCESSFUL)

					break;
				}
			} else { // MAXCOUNT reached
				// Counter reached MAXCOUNTER: the last error has already been logged as a warning,
				// so the method returns without throwing.
				break;
			}
		}

	}

	/**
	 * Creates an encrypted secure store under SID "JARSAP" at fixed file names; any failure is
	 * swallowed.
	 */
	private void createSecStore() {
		com.sap.security.core.server.secstorefs.SecStoreFS.setSID("JARSAP");
		com.sap.security.core.server.secstorefs.SecStoreFS secstore =
			new com.sap.security.core.server.secstorefs.SecStoreFS();
		try {
			secstore.setFilenames("c:/secdata.txt", "c:/seckey.txt");
			secstore.createStoreWithEncryption("<SECSTORE_PASSWORD>", true);
		} catch (Exception ex) {
		}
	}

	/**
	 * Opens the same fixed store and inserts the current lcruser and lcrpassword field values
	 * under the keys that readLCRPassword reads.
	 */
	private void fillSecStrore() {
		com.sap.security.core.server.secstorefs.SecStoreFS.setSID("JARSAP");
		com.sap.security.core.server.secstorefs.SecStoreFS secstore =
			new com.sap.security.core.server.secstorefs.SecStoreFS();
		try {
			secstore.setFilenames("c:/secdata.txt", "c:/seckey.txt");
			secstore.openExistingStore();
			secstore.insertPair("jarsap/lcruser", lcruser);
			secstore.insertPair("jarsap/lcrpassword", lcrpassword);
		} catch (Exception ex) {
		}
	}

	/**
	 * Default credentials, used when the secure store properties are not both set; readLCRPassword
	 * overwrites them otherwise.
	 */
	private String lcruser = "jarsap";
	private String lcrpassword = "<LCR_PASSWORD>";
	/**
	 * Reads the credentials only when both secure store file names are given. setSID is called
	 * before the store object is built, as in the other store methods. On any failure both fields
	 * are cleared and a ProcessingException is thrown.
	 */
	private void readLCRPassword() throws ProcessingException {
		if (property.getProperty("secstore.datafilename") != null
			&& property.getProperty("secstore.keyfilename") != null) {
			com
				.sap
				.security
				.core
				.server
				.secstorefs
				.SecStoreFS
				.setSID("JARSAP");
			com
				.sap
				.security
				.core
				.server
				.secstorefs
				.SecStoreFS secstore =
				new com
					.sap
					.security
					.core
					.server
					.secstorefs
					.SecStoreFS();
			try {
				secstore.setFilenames(
					property.getProperty("secstore.datafilename"),
					property.getProperty("secstore.keyfilename"));
				secstore.openExistingStore();
				lcruser = secstore.getStringValue("jarsap/lcruser");
				lcrpassword = secstore.getStringValue("jarsap/lcrpassword");
			} catch (Exception ex) {
				lcruser = null;
				lcrpassword = null;
				throw new ProcessingException(
					"ERROR: Cannot communicate with SecStore "
						+ ex.getMessage());
			}
		}
	}

	/**
	 * Worker body: validates the settings, connects, checks the development component, and then
	 * runs the optional patch and software component steps. Depending on checklcrentry and
	 * makelcrentry, each missing object leads to a throw or to a warning and an early return.
	 */
	private void _makeEntryIntoLCR() throws ProcessingException {

		int checklcrentry = 0; // default value, will be changed according to property
		boolean makelcrentry = false; // default value, will be changed according to property

		com.sap.lcr.api.cimclient.CIMClientHandle client = null;

		// Any value, including "false", turns on writing.
		if (property.getProperty("makelcrentry") != null) {
			makelcrentry = true;
		}
		if (property.getProperty("checklcrentry") != null) {
			checklcrentry =
				new Integer(property.getProperty("checklcrentry")).intValue();
			// A missing property leaves 0, which behaves like 1 because every branch below tests
			// only for 2.
			if ((checklcrentry < 1) || (checklcrentry > 2)) {
				throw new ProcessingException(
					"ERROR in ANT call: The value of the given property checklcrentry must be between 1 and 2");
			}
		}

		// These checks run before the try block, so their failures leave the status at START and
		// makeEntryIntoLCR throws them without retrying.
		if (property.getProperty("lcrurl") == null) {
			log(
				"ERROR during LCR access: missing lcrurl property in ant call");
			throw new ProcessingException(
				"ERROR during LCR access: missing lcrurl property in ant call");
		}
		if (property.getProperty("dcrelease") == null) {
			log(
				"ERROR during LCR access: missing dcrelease property in ant call");
			throw new ProcessingException(
				"ERROR during LCR access: missing dcrelease property in ant call");
		}
		if (property.getProperty("makelcr.rel") == null) {
			log(
				"ERROR during LCR access: missing makelcr.rel property in ant call");
			throw new ProcessingException(
				"ERROR during LCR access: missing makelcr.rel property in ant call");
		}

		// Without a component there is nothing to record; the method returns normally, so run
		// reports success.
		if (component == null) {
			return;
		}
		try {

			String _lcrurl = property.getProperty("lcrurl");
			// Normalizes backslashes and strips a trailing "/sld" in any letter case; a URL ending
			// in "/SLD" loses those four characters.
			_lcrurl = _lcrurl.replace('\\', '/');
			// strip a trailing /sld part
			if (_lcrurl
				.toLowerCase()
				.endsWith("/sld")) {
				_lcrurl =
					_lcrurl.substring(
						0,
						_lcrurl.length()
							- "/sld".length());
			}
			_lcrurl = _lcrurl.replace('\\', '/');

			// ']' is used as separator, so it is replaced in the make release
			String makerelease = property.getProperty("makelcr.rel");
			// The built file's name and version use ']' as a separator, so a make release "MR]1"
			// is stored as "MR>1" to keep the fields apart.
			makerelease = makerelease.replace(']', '>');

			log(
				"INFO during LCR access: ==>connection to URL "
					+ _lcrurl
					+ " with makelcrentry = "
					+ (makelcrentry ? "true" : "false")
					+ " and checklcrentry = "
					+ checklcrentry);
			com
				.sap
				.lcr
				.api
				.cimclient
				.ClientFactory clientfactory =
				com
					.sap
					.lcr
					.api
					.cimclient
					.ClientFactory
					.newInstance();
			// Connects with the credentials from readLCRPassword. A bad URL or failed login goes
			// to the outer catch like any other error.
			client =
				new com
					.sap
					.lcr
					.api
					.cimclient
					.CIMClient(
					clientfactory.createClient(
						new java.net.URL(_lcrurl),
						lcruser,
						lcrpassword));

			//create dev comp object
			String dcrelease = property.getProperty("dcrelease");
			// The development component key is ("0", title, vendor id, dcrelease), the same tuple
			// the log messages print.
			SAP_DevelopmentComponent devcomp =
				new SAP_DevelopmentComponent(
					"0",
					component.getImpltitle(),
					component.getImplvendorid(),
					dcrelease);
			//create bsdf object
			SAP_BuiltSoftwareDeliveryFile bsdf =
				new SAP_BuiltSoftwareDeliveryFile(
					"]"
						+ dcrelease
						+ "]"
						+ component.getImplvendorid()
						+ "]"
						+ component.getImpltitle(),
					"0",
					(short) 0,
					(short) 0,
					"]"
						+ makerelease
						+ "]"
						+ component.getImplversion());

			//create accessor objects
			SAP_BuiltSoftwareDeliveryFileAccessor bsdfacc =
				new SAP_BuiltSoftwareDeliveryFileAccessor(client);
			SAP_DevelopmentComponentAccessor devcompacc =
				new SAP_DevelopmentComponentAccessor(client);
			SAP_BuiltSoftwareDeliveryFileTypeAccessor assocacc =
				new SAP_BuiltSoftwareDeliveryFileTypeAccessor(client);

			// From here on, makeEntryIntoLCR allows the worker its longer 40 s wait.
			_processingstatus = "RUNNING";

			//look for dc in lcr
			try {
				// A null lookup result is turned into an exception with the same message as the
				// server's not-found error, so a single catch handles both cases.
				if (new SAP_DevelopmentComponentAccessor(client)
					.getInstance(devcomp.toCIMInstancename())
					== null) {
					throw new Exception("CIM_ERR_NOT_FOUND");
				}
			} catch (Exception ex) {
				// Only the first 17 characters are compared. A message that is shorter, or null,
				// makes this line throw, and the outer catch then treats that like any other
				// error.
				if (ex
					.getMessage()
					.substring(0, "CIM_ERR_NOT_FOUND".length())
					.equals("CIM_ERR_NOT_FOUND")) {

					// Strict mode stops on an unknown DC; otherwise the warning is logged, the
					// client is closed and the method returns, so run records success.
					if (checklcrentry == 2) {
						log(
							"ERROR during LCR access: The following DC is not maintained in the LCR: (0,"
								+ component.getImpltitle()
								+ ","
								+ component.getImplvendorid()
								+ ","
								+ dcrelease
								+ ")");
						throw new ProcessingException(
							"ERROR during LCR access: The following DC is not maintained in the LCR: (0,"
								+ component.getImpltitle()
								+ ","
								+ component.getImplvendorid()
								+ ","
								+ dcrelease
								+ ")");
					} else {
						log(
							"WARNING during LCR access: The following DC is not maintained in the LCR: (0,"
								+ component.getImpltitle()
								+ ","
								+ component.getImplvendorid()
								+ ","
								+ dcrelease
								+ ")");
						client.disconnect();
						client = null;
						return;
					}

				} else {
					// Other lookup errors stop the run when it is strict or writing; a plain check
					// only logs a warning.
					if ((checklcrentry == 2) || makelcrentry) {
						throw ex;
					} else {
						log(
							"WARNING during LCR access: " + ex.getMessage());
						client.disconnect();
						client = null;
						return;
					}
				}
			}

			CIMInstancepathJavacimobject associatorarray[] = null;
			// Patch step: finds the DC's patch and, when writing, replaces this make release's
			// built file objects and links the new one to the patch.
			if (performpathentry) {

				log(
					"INFO during LCR access: look for associated SAP_DevCompPatches and linked SAP_BuiltSoftwareDeliveryFiles");

				associatorarray =
					((com
						.sap
						.lcr
						.api
						.sapmodel
						.JavaCIMObjectAccessor) devcompacc)
						.associators(
						devcomp,
						"SAP_PatchedDevComp",
						"SAP_DevCompPatch",
						null,
						null,
						null);
				// A DC with no patch gets the same strict-or-warn handling as an unknown DC.
				if ((associatorarray == null) || (associatorarray.length == 0)) {
					if (checklcrentry == 2) {
						log(
							"ERROR during LCR access: No patch is maintained for the DC: (0,"
								+ component.getImpltitle()
								+ ","
								+ component.getImplvendorid()
								+ ","
								+ dcrelease
								+ ")");
						throw new ProcessingException(
							"ERROR during LCR access: No patch is maintained for the DC: (0,"
								+ component.getImpltitle()
								+ ","
								+ component.getImplvendorid()
								+ ","
								+ dcrelease
								+ ")");
					} else {
						log(
							"WARNING during LCR access: No patch is maintained for the DC: (0,"
								+ component.getImpltitle()
								+ ","
								+ component.getImplvendorid()
								+ ","
								+ dcrelease
								+ ")");
						client.disconnect();
						client = null;
						return;
					}
				}
				// Only the first associated patch is used, however many are returned.
				SAP_DevCompPatch devcompp =
					(SAP_DevCompPatch) associatorarray[0].getJavaCIMObject();

				// Removes any built file of this make release except the one that is about to be
				// modified.
				if (makelcrentry) { //delete existing bsdf object(s) of this make release before the new one is written
					com
						.sap
						.lcr
						.api
						.sapmodel
						.CIMInstancepathJavacimobject associatorarray2[] =
						((com
							.sap
							.lcr
							.api
							.sapmodel
							.JavaCIMObjectAccessor) assocacc)
							.associators(
							devcompp.toCIMInstancename(),
							"SAP_BuiltSoftwareDeliveryFileType",
							"SAP_BuiltSoftwareDeliveryFile",
							null,
							null,
							null);

					if (associatorarray2 != null) {
						for (int ii = 0; ii < associatorarray2.length; ii++) {
							SAP_BuiltSoftwareDeliveryFile bsdf_d =
								(SAP_BuiltSoftwareDeliveryFile) associatorarray2[ii].getJavaCIMObject();

							//check whether the version starts with the make release
							if (((CIM_SoftwareElement) bsdf_d).getVersion().startsWith(makerelease + "]")) { // delete
								client.deleteInstance(
									bsdf_d.toCIMInstancename(),
									true);
								log(
									"INFO during LCR access: BuiltSoftwareDeliveryFile LCR object incl. association deleted for the DC (0,"
										+ component.getImpltitle()
										+ ","
										+ component.getImplvendorid()
										+ ","
										+ dcrelease
										+ ") in makerelease "
										+ makerelease);
							} else {
								// With make release "MR1", a file with version "]MR1]1.1" and name
								// "]7.0]v1]other" is deleted; one whose key equals the new bsdf is
								// kept so it can be modified below, and "]MR2]..." is never
								// touched.
								if (((CIM_SoftwareElement) bsdf_d)
									.getVersion()
									.startsWith("]" + makerelease + "]")
									&& (((CIM_ManagedSystemElement) bsdf_d)
										.getName()
										.startsWith("]" + dcrelease + "]" + component.getImplvendorid() + "]"))
									&& !bsdf_d
										.toCIMInstancename()
										.equals(bsdf.toCIMInstancename())) {
									client.deleteInstance(
										bsdf_d.toCIMInstancename(),
										true);
									log(
										"INFO during LCR access: BuiltSoftwareDeliveryFile LCR object incl. association deleted for the DC (0,"
											+ component.getImpltitle()
											+ ","
											+ component.getImplvendorid()
											+ ","
											+ dcrelease
											+ ") in makerelease "
											+ makerelease);
								}
							}
						}
					}
				}

				//create associated objects
				if (makelcrentry) {
					// Records the archive path, its file name and the MD5 fingerprint of its
					// content; addDevelopmentComponentsToArchive later compares that fingerprint
					// with the file on disk.
					bsdf.setBuildPath(archivename);
					((CIM_ManagedElement) bsdf).setCaption(
						new File(archivename).getName());
					((CIM_SoftwareElement) bsdf).setIdentificationCode(
						new FingerPrint(Conv.pathConv(archivename)).calcMD5());

					// Modifies the object when it exists and creates it otherwise, so running the
					// same build twice leaves one object.
					try { // if object already exists -> update, otherwise create new object
						if (bsdfacc.getInstance(bsdf.toCIMInstancename())
							== null) {
							throw new Exception("CIM_ERR_NOT_FOUND");
						}
						((com
							.sap
							.lcr
							.api
							.sapmodel
							.JavaCIMObjectAccessor) bsdfacc).modifyInstance(bsdf);
						log(
							"INFO during LCR access: BuiltSoftwareDeliveryFile LCR object modified for the DC (0,"
								+ component.getImpltitle()
								+ ","
								+ component.getImplvendorid()
								+ ","
								+ dcrelease
								+ ") in makerelease "
								+ makerelease);
					} catch (Exception ex) {
						// Creates the object only on not-found; any other error is rethrown to the
						// outer catch.
						if (ex
							.getMessage()
							.substring(0, "CIM_ERR_NOT_FOUND".length())
							.equals("CIM_ERR_NOT_FOUND")) {
							((com
								.sap
								.lcr
								.api
								.sapmodel
								.JavaCIMObjectAccessor) bsdfacc).createInstance(bsdf);
							log(
								"INFO during LCR access: BuiltSoftwareDeliveryFile LCR object created for the DC (0,"
									+ component.getImpltitle()
									+ ","
									+ component.getImplvendorid()
									+ ","
									+ dcrelease
									+ ") in makerelease "
									+ makerelease);
						} else {
							throw ex;
						}
					}
				}
				// Links the patch to the built file; an association that already exists is left as
				// it is.
				if (makelcrentry) {
					SAP_BuiltSoftwareDeliveryFileType assoc =
						new SAP_BuiltSoftwareDeliveryFileType(
							devcompp.toCIMInstancename().toCIMObjectReference(),
							bsdf
								.toCIMInstancename()
								.toCIMObjectReference());

					try { // create the association only if it does not exist yet
						if (assocacc.getInstance(assoc.toCIMInstancename())
							== null) {
							throw new Exception("CIM_ERR_NOT_FOUND");
						}
					} catch (Exception ex) {
						if (ex
							.getMessage()
							.substring(0, "CIM_ERR_NOT_FOUND".length())
							.equals("CIM_ERR_NOT_FOUND")) {
							((com
								.sap
								.lcr
								.api
								.sapmodel
								.JavaCIMObjectAccessor) assocacc).createInstance(assoc);
							log(
								"INFO during LCR access: BuiltSoftwareDeliveryFileType LCR association created for the DC (0,"
									+ component.getImpltitle()
									+ ","
									+ component.getImplvendorid()
									+ ","
									+ dcrelease
									+ ") in makerelease "
									+ makerelease);
						} else {
							throw ex;
						}
					}
				}
			}

			// Requires exactly one software component for the DC and copies its name, vendor,
			// version and element type id into the property set. Its version replaces the
			// "release" value.
			if (performscreader) {
				log("INFO during LCR access: look for the associated SAP_SoftwareComponent");
				associatorarray =
					((com
						.sap
						.lcr
						.api
						.sapmodel
						.JavaCIMObjectAccessor) devcompacc)
						.associators(
						devcomp,
						"SAP_SoftwareComponentDevComp",
						"SAP_SoftwareComponent",
						null,
						null,
						null);

				if ((associatorarray == null)
					|| (associatorarray.length != 1)) {
					if (checklcrentry == 2) {
						log(
							"ERROR during LCR access: No or more than one softwarecomponent is associated with the DC: (0,"
								+ component.getImpltitle()
								+ ","
								+ component.getImplvendorid()
								+ ","
								+ dcrelease
								+ ")");
						throw new ProcessingException(
							"ERROR during LCR access: No or more than one softwarecomponent is associated with the DC: (0,"
								+ component.getImpltitle()
								+ ","
								+ component.getImplvendorid()
								+ ","
								+ dcrelease
								+ ")");
					} else {
						log(
							"WARNING during LCR access: No or more than one softwarecomponent is associated with the DC: (0,"
								+ component.getImpltitle()
								+ ","
								+ component.getImplvendorid()
								+ ","
								+ dcrelease
								+ ")");
						client.disconnect();
						client = null;
						return;
					}
				}
				SAP_SoftwareComponent soco =
					(SAP_SoftwareComponent) associatorarray[0].getJavaCIMObject();
				property.setProperty(
					"Softwarecomponent-Name",
					((CIM_ManagedSystemElement) soco).getName());
				property.setProperty(
					"Softwarecomponent-Vendor",
					((SAP_ManagedType) soco).getVendor());
				property.setProperty(
					"release",
					((SAP_ManagedType) soco).getVersion());
				property.setProperty(
					"Softwarecomponent-Ppmsnumber",
					((SAP_ManagedType) soco).getElementTypeID());
			}

		} catch (Exception ex) {

			// Marks the attempt as failed after the connection point, which tells makeEntryIntoLCR
			// it may retry in lenient mode.
			_processingstatus = "ERROR";

			if (client != null) {
				client.disconnect();
				client = null;
			}

			// Errors that were already prepared are passed on unchanged; others are wrapped only
			// in strict or write mode, and otherwise logged so that run records success.
			if (ex instanceof ProcessingException) { //already known exception
				throw (ProcessingException) ex;

			} else if ((checklcrentry == 2) || makelcrentry) { //stop the whole action here
				log("ERROR during LCR access: " + ex.getMessage());
				throw new ProcessingException(
					"ERROR during LCR access: " + ex.getMessage());

			} else { // default behaviour - ignore the exception, only warn
				log("WARNING during LCR access: " + ex.getMessage());
			}
		}

	}

	/**
	* method to connect to the LCR
	* 
	* @exception Exception if client cannot connect to the LCR
	*/
	public void performLCRConnect() throws Exception {
		// Same URL normalization as the worker, followed by the credential read; any failure,
		// including a missing lcrurl, is logged and rethrown as a plain Exception. The client is
		// kept in clienthandle for the query methods.
		try {
			String _lcrurl = property.getProperty("lcrurl");
			_lcrurl = _lcrurl.replace('\\', '/');
			// strip a trailing /sld part
			if (_lcrurl
				.toLowerCase()
				.endsWith("/sld")) {
				_lcrurl =
					_lcrurl.substring(
						0,
						_lcrurl.length()
							- "/sld".length());
			}

			log(
				"INFO during LCR access: ==>connection to URL "
					+ _lcrurl);

			readLCRPassword();

			com
				.sap
				.lcr
				.api
				.cimclient
				.ClientFactory clientfactory =
				com
					.sap
					.lcr
					.api
					.cimclient
					.ClientFactory
					.newInstance();
			com
				.sap
				.lcr
				.api
				.cimclient
				.CIMClient client =
				new com
					.sap
					.lcr
					.api
					.cimclient
					.CIMClient(
					clientfactory.createClient(
						new java.net.URL(_lcrurl),
						lcruser,
						lcrpassword));
			clienthandle = client;

		} catch (Exception ex) {
			log("ERROR during LCR access: " + ex.getMessage());
			throw new Exception(
				"ERROR during LCR access: " + ex.getMessage());
		}
	}

	/**
	* method to disconnect from the LCR
	*/
	public void performLCRDisconnect() {
		// Does nothing when performLCRConnect has not set a client.
		if (clienthandle != null) {
			clienthandle.disconnect();
		}
	}

	/**
	* method to check the spversion with the patchlevel attribute
	* 
	* @param supportpackage a SupportPackage object, which will be filled at the end with all relevant patch information.
	* @exception Exception if maintenance error or client connection error
	*/
	public void getSupportPackageInfoFromLCR(SupportPackage supportpackage)
		throws Exception {

		// Fills supportpackage from the LCR support packages of the software component. With no
		// service level set it picks the highest numbered package; with one set it looks for that
		// number. A miss only logs a warning and returns normally.
		boolean found;
		// The key is built from the task's software component and the "release" property; with no
		// "release" value the key has a null version.
		SAP_SoftwareComponent softcomp =
			new SAP_SoftwareComponent(
				softwarecomponent.getPpmsnumber(),
				softwarecomponent.getName(),
				softwarecomponent.getVendor(),
				property.getProperty("release"));
		SAP_SupportPackage supa;
		SAP_SoftwareComponentAccessor softcompacc =
			new SAP_SoftwareComponentAccessor(clienthandle);
		try {

			CIMInstancepathJavacimobject associatorarray[] =
				((com
					.sap
					.lcr
					.api
					.sapmodel
					.JavaCIMObjectAccessor) softcompacc)
					.associators(
					softcomp,
					"SAP_SupportPackageSoftwareComponent",
					"SAP_SupportPackage",
					null,
					null,
					null);
			if (associatorarray != null) {
				// Versions are compared as integers, so among "3", "12" and "7" the result is
				// "12", not the string-largest "7". A non-numeric version throws and is wrapped
				// below.
				if (supportpackage.getServicelevel() == null) {
					//check for highest spversion

					//find highest spversion
					int _spversion = -1;
					int _place = -1;
					for (int i = 0; i < associatorarray.length; i++) {
						supa =
							(SAP_SupportPackage) associatorarray[i].getJavaCIMObject();
						if (new Integer(((SAP_ManagedType) supa).getVersion())
							.intValue()
							> _spversion) {
							_spversion =
								new Integer(((SAP_ManagedType) supa).getVersion()).intValue();
							_place = i;
						}
					}
					// Still -1 means the array was empty, so there is nothing to pick.
					if (_spversion != -1) {
						supa =
							(SAP_SupportPackage) associatorarray[_place].getJavaCIMObject();
						// The service level goes through Integer, so a version "05" gives service
						// level "5", while setVersion keeps "05".
						supportpackage.setServicelevel(
							new Integer(((SAP_ManagedType) supa).getVersion()).toString());
						supportpackage.setName(
							((CIM_ManagedSystemElement) supa).getName());
						supportpackage.setVersion(((SAP_ManagedType) supa).getVersion());
						supportpackage.setPpmsnumber(
							((SAP_ManagedType) supa).getElementTypeID());
						return;
					}

					//error, no highest spversion was found
					log(
						"WARNING during LCR access: no association between given softwarecomponent ("
							+ ((CIM_ManagedSystemElement) softcomp).getName()
							+ ") and related supportpackages");

				} else {
					//check for given spversion

					//find given spversion
					found = false;
					for (int i = 0; i < associatorarray.length; i++) {
						supa =
							(SAP_SupportPackage) associatorarray[i].getJavaCIMObject();
						// The stored version is normalized before comparing, so a given level "5"
						// matches version "05", but a given level "05" matches nothing.
						if (new Integer(((SAP_ManagedType) supa).getVersion())
							.toString()
							.equals(supportpackage.getServicelevel())) {
							supportpackage.setName(
								((CIM_ManagedSystemElement) supa).getName());
							supportpackage.setVersion(((SAP_ManagedType) supa).getVersion());
							supportpackage.setPpmsnumber(
								((SAP_ManagedType) supa).getElementTypeID());
							found = true;
							break;
						}
					}

					if (found) {
						//spversion was found -> everything is ok
						return;
					}

					//error, given spversion was not found
					log(
						"WARNING during LCR access: no association between given softwarecomponent ("
							+ ((CIM_ManagedSystemElement) softcomp).getName()
							+ ") and supportpackage with spversion="
							+ supportpackage.getServicelevel());

				}
			} else {
				//error, there are no associations between given softwarecomponent and supportpackage
				log(
					"WARNING during LCR access: no association between given softwarecomponent ("
						+ ((CIM_ManagedSystemElement) softcomp).getName()
						+ ") and related supportpackages");
			}

		} catch (Exception ex) {
			// Every failure, including missing associations that throw, reaches the caller as a
			// plain Exception.
			log("ERROR during LCR access: " + ex.getMessage());
			throw new Exception(
				"ERROR during LCR access: " + ex.getMessage());
		}
	}

	/**
	* method to query the LCR for the file definitions.
	* 
	* @param sdafiles list of all fileitems, which must have the filename entry set
	* @param tldccomp list with the toplevel object in SDA-file (Components with ToplevelDC tag), which must be filled at the end with the corresponding SDAFiles
	* @param printonlyscacontent if true, the found archives are only logged
	* @return an int, which contains the number of real not-found archives (this count does not contain the skipinternal or not comp-archives, this don't count as real ones)
	* @exception ProcessingException if maintenance error or complete archive list not available
	* @exception Exception if client connection error
	*/
	public int addDevelopmentComponentsToArchive(
		Vector sdafiles,
		Vector tldccomp,
		boolean printonlyscacontent)
		throws Exception, ProcessingException {

		// Counts only archives whose file is missing while scacreationwithoutsdaexistencecheck is
		// "true"; in every other missing case the method throws.
		int numberofnotfoundarchives = 0;

		String pathname = null;
		try {

			// ']' is used as separator, so it is replaced in the make release
			String makerelease = property.getProperty("makelcr.rel");
			// Same ']' to '>' replacement as in _makeEntryIntoLCR, so the version prefixes written
			// there match here.
			makerelease = makerelease.replace(']', '>');

			//create accessor objects
			SAP_SoftwareComponentAccessor softcompacc =
				new SAP_SoftwareComponentAccessor(clienthandle);
			SAP_DevelopmentComponentAccessor devcompacc =
				new SAP_DevelopmentComponentAccessor(clienthandle);
			SAP_DevCompPatchAccessor devcomppatchacc =
				new SAP_DevCompPatchAccessor(clienthandle);

			SAP_SoftwareComponent softcomp =
				new SAP_SoftwareComponent(
					softwarecomponent.getPpmsnumber(),
					softwarecomponent.getName(),
					softwarecomponent.getVendor(),
					property.getProperty("release"));

			CIMInstancepathJavacimobject associatorarray[] =
				((com
					.sap
					.lcr
					.api
					.sapmodel
					.JavaCIMObjectAccessor) softcompacc)
					.associators(
					softcomp,
					"SAP_SoftwareComponentDevComp",
					"SAP_DevelopmentComponent",
					null,
					null,
					null);

			// Having no DC at all is fatal, even when printonlyscacontent is set.
			if ((associatorarray == null)
				|| (associatorarray.length == 0)) {
				//error, there are no associations between given softwarecomponent and any devcomp
				throw new ProcessingException(
					"ERROR during LCR access: no association between given softwarecomponent ("
						+ ((CIM_ManagedSystemElement) softcomp).getName()
						+ ") and related developmentcomponents");
			}

			// For each DC, takes its first patch and looks for the single built file of this make
			// release on that patch. In print-only mode a problem with one DC is logged and the
			// loop moves on to the next.
			for (int i = 0; i < associatorarray.length; i++) { //for each devcomp from lcr

				CIMInstancepathJavacimobject associatorarraydc[] =
					((com
						.sap
						.lcr
						.api
						.sapmodel
						.JavaCIMObjectAccessor) devcompacc)
						.associators(
						(com
							.sap
							.lcr
							.api
							.sapmodel
							.SAP_DevelopmentComponent) associatorarray[i].getJavaCIMObject(),
						"SAP_PatchedDevComp",
						"SAP_DevCompPatch",
						null,
						null,
						null);

				if ((associatorarraydc == null)
					|| (associatorarraydc.length == 0)) {
					//error, there are no associations between current devcomp and any devcomppatch
					if (!printonlyscacontent) {
						throw new ProcessingException(
							"ERROR during LCR access: no association between developmentcomponent ("
								+ ((SAP_DevelopmentComponent) associatorarray[i]
									.getJavaCIMObject())
									.getName()
								+ ") and related devcomppatch");
					} else {
						log(
							"ERROR during LCR access: no association between developmentcomponent ("
								+ ((SAP_DevelopmentComponent) associatorarray[i]
									.getJavaCIMObject())
									.getName()
								+ ") and related devcomppatch");
						continue;
					}
				}

				// The DC's own release and vendor form the name prefix for the leading-']' version
				// form, using the same matching rule as the deletion in _makeEntryIntoLCR.
				String _dcrelease =
					((SAP_DevelopmentComponent) associatorarray[i].getJavaCIMObject())
						.getVersion();
				String _vendor =
					((SAP_DevelopmentComponent) associatorarray[i].getJavaCIMObject())
						.getVendor();

				SAP_DevCompPatch devcompp =
					(SAP_DevCompPatch) associatorarraydc[0].getJavaCIMObject();

				//now gather all related builtsoftwaredeliveryfiles
				CIMInstancepathJavacimobject associatorarraypa[] =
					((com
						.sap
						.lcr
						.api
						.sapmodel
						.JavaCIMObjectAccessor) devcomppatchacc)
						.associators(
						(com
							.sap
							.lcr
							.api
							.sapmodel
							.SAP_DevCompPatch) devcompp,
						"SAP_BuiltSoftwareDeliveryFileType",
						"SAP_BuiltSoftwareDeliveryFile",
						null,
						null,
						null);

				SAP_BuiltSoftwareDeliveryFile bsdf = null;
				// Exactly one match is expected. In print-only mode a second match clears bsdf and
				// leaves the loop, so the no-file branch below logs it and skips the DC.
				for (int k = 0;
					((associatorarraypa != null) && (k < associatorarraypa.length));
					k++) { //for each bsdf from devcompp

					SAP_BuiltSoftwareDeliveryFile _bsdf =
						(SAP_BuiltSoftwareDeliveryFile) associatorarraypa[k].getJavaCIMObject();

					//check whether the version starts with the make release
					if ((((CIM_SoftwareElement) _bsdf).getVersion().startsWith(makerelease + "]"))
						|| (((CIM_SoftwareElement) _bsdf)
							.getVersion()
							.startsWith("]" + makerelease + "]")
							&& (((CIM_ManagedSystemElement) _bsdf).getName().startsWith("]"
								+ _dcrelease
								+ "]"
								+ _vendor
								+ "]")))) {
						//found the related bsdf
						if (bsdf == null) {
							bsdf = _bsdf;
						} else {
							if (!printonlyscacontent) {
								throw new ProcessingException(
									"ERROR during LCR access: more than one association between devcomppatch ("
										+ ((CIM_ManagedSystemElement) devcompp).getName()
										+ ") and related builtsoftwaredeliveryfile in makerelease "
										+ makerelease);
							} else {
								log(
									"ERROR during LCR access: more than one association between devcomppatch ("
										+ ((CIM_ManagedSystemElement) devcompp).getName()
										+ ") and related builtsoftwaredeliveryfile in makerelease "
										+ makerelease);
								bsdf = null;
								break;
							}
						}
					}
				}

				if (bsdf != null) {
					// In print-only mode the path is only logged. Otherwise the file must exist,
					// must match the stored fingerprint unless scacreationwithoutidcheck is "true"
					// (any letter case), and must read as an SDA.
					pathname = bsdf.getBuildPath();
					if (pathname != null) {
						if (!printonlyscacontent) {
							//for printonlyscacontent the next checks are not necessairy


							//check related deployment archives
							if (JarSL.checkFileExistence(pathname)) {
								//scacreationwithoutidcheck is not set to true
								if (property.getProperty("scacreationwithoutidcheck") == null
									|| !property
										.getProperty("scacreationwithoutidcheck")
										.equalsIgnoreCase("true")) {
									//check id code
									if (!((CIM_SoftwareElement) bsdf)
										.getIdentificationCode()
										.equals(new FingerPrint(Conv.pathConv(pathname)).calcMD5())) {
										throw new ProcessingException(
											"ERROR during LCR access: archive ("
												+ pathname
												+ ") has a wrong identificationcode or is not present on filesystem");
									}
								} else {
									log("INFO during LCR access: SCA creation without ID-check");
								}

								//Check if valid SDA
								SduFile sdufile = null;
								try {
									sdufile =
										SduReader.getInstance().readFile(pathname, false);
									// readFile may return another SduFile type; anything but an
									// SdaFile is reported as an invalid SDA.
									if (!(sdufile instanceof SdaFile)) {
										throw new Exception();
									}
								} catch (Exception ex) {
									throw new ProcessingException(
										"Error: the builtsoftwaredeliveryfile is refering the file "
											+ pathname
											+ " which is not a correct SDA "
											+ ex.getMessage());
								}

								// A non-null software type marks a deployable archive. Its
								// FileSpec and SdaFile are appended together, so sdafiles and
								// tldccomp grow in step.
								if (((SdaFile) sdufile).getSoftwareType() != null) {
									//datatype is present -> deployable archive
									if ((property.getProperty("skipinternalarchives") == null)
										|| (!(property
											.getProperty("skipinternalarchives")
											.equalsIgnoreCase("true")))) {
										//create sdafile object
										sdafiles.addElement(
											new FileSpec(
												(new File(pathname)).getParent(),
												(new File(pathname)).getName()));
										tldccomp.addElement((SdaFile) sdufile);
									} else {
										// With skipinternalarchives set to "true", an archive
										// whose sapinternal manifest attribute is "true" is logged
										// and not added.
										JarSL jar = new JarSL(pathname, "");
										if (((jar.readAttribute("", "sapinternal") == null)
											|| (!(jar
												.readAttribute("", "sapinternal")
												.equalsIgnoreCase("true"))))) {
											//create sdafile object
											sdafiles.addElement(
												new FileSpec(
													(new File(pathname)).getParent(),
													(new File(pathname)).getName()));
											tldccomp.addElement((SdaFile) sdufile);
										} else {
											log(
												"Info: file "
													+ pathname
													+ " is an internal archive, it will not be added to the sca");
										}
									}

								} else {
									log(
										"Info: file "
											+ pathname
											+ " is not a deployable archive, it will not be added to the sca");

								}
							} else {
								//file does not exist -> error case; therefore count the relevant SDAs which are not found
								numberofnotfoundarchives++;
								// The archive is counted before the mode check, so a warning-only
								// run still reports how many archives were missing.
								if ((property.getProperty(
									"scacreationwithoutsdaexistencecheck")
									!= null)
									&& (property
										.getProperty("scacreationwithoutsdaexistencecheck")
										.equalsIgnoreCase("true"))) {
									//   set to true -> only warning
									log(
										"Warning: file "
											+ pathname
											+ " does not exist on filesystem");
								} else {
									//   default -> hard error
									throw new ProcessingException(
										"Error: file "
											+ pathname
											+ " does not exist on filesystem");
								}
							}

						} else {
							//printonlyscacontent: only log the path, no checks on the file
							log(
								"INFO during LCR access: "
									+ pathname
									+ " is associated to the given software component");
						}
					} else { //archivepath for corresponding bsdf is not available
						// The message names the patch object read as a delivery archive, because
						// the built file carries no path.
						if (!printonlyscacontent) {
							throw new ProcessingException(
								"ERROR during LCR access: no archive path defined for softwaredeliveryarchive ("
									+ ((SAP_SoftwareDeliveryArchive) associatorarraydc[0]
										.getJavaCIMObject())
										.getName()
									+ ")");
						} else {
							log(
								"ERROR during LCR access: no archive path defined for softwaredeliveryarchive ("
									+ ((SAP_SoftwareDeliveryArchive) associatorarraydc[0]
										.getJavaCIMObject())
										.getName()
									+ ")");
							continue;
						}
					}
				} else {
					//error, no single matching builtsoftwaredeliveryfile for the current devcomppatch
					if (!printonlyscacontent) {
						throw new ProcessingException(
							"ERROR during LCR access: no association between devcomppatch ("
								+ ((CIM_ManagedSystemElement) devcompp).getName()
								+ ") and related builtsoftwaredeliveryfile in makerelease "
								+ makerelease);
					} else {
						log(
							"ERROR during LCR access: no or more than one association between devcomppatch ("
								+ ((CIM_ManagedSystemElement) devcompp).getName()
								+ ") and related builtsoftwaredeliveryfile in makerelease "
								+ makerelease);
						continue;
					}
				}

			} // end for devcomps

		} catch (ProcessingException pex) {
			throw pex;
		} catch (Exception ex) {
			log("ERROR during LCR access: " + ex.getMessage());
			throw new Exception(
				"ERROR during LCR access: " + ex.getMessage());
		}

		// In print-only mode this is always 0, because archives are only counted in the checking
		// branch.
		return numberofnotfoundarchives;
	}

}
