/*
 * Collects archive settings and file selections for a JarSAP build and hands them to a
 * JarSAPProcessing instance when an execute method runs. Setters for simple attributes forward
 * straight to that instance. File sets, shared libraries, DB selects, dependencies, manifest
 * entries and manifests are gathered in vectors. Relative paths are resolved against the base
 * directory fixed in the constructor. Each execute method first runs preExecutionStep, which scans
 * the file sets on disk and passes all gathered data on, so every create and set call must come
 * before execution.
 */
package com.sap.sdm.ant.impl;

import com.sap.sl.util.jarsl.api.Conv;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

final class JarSAPStandAlone implements com.sap.sdm.ant.api.JarSAPIF , com.sap.sl.util.jarsl.api.ConstantsIF{

	/**
	 * Written into the additional properties as JarSAP-Standalone-Version on every execution.
	 */
	public static String DEF_jarsapstandaloneversion = "20090803.1000";
	
	/* Attributs */
	private Vector filelist = new Vector();
	/**
	 * Holds MyFileSet entries, which are scanned into filelist only when an execute method runs,
	 * so the disk content at that moment decides what is found.
	 */
	private Vector myfilesets = new Vector();
	private JarSAPProcessing jarsapdata = null;
	/**
	 * Only the latest component from createComponent is kept; it stays null if none was created.
	 */
	private ComponentImpl component = null;
	private Vector subdependencies = new Vector();
	private Vector submfentries = new Vector();
	private Vector submanifests = new Vector();
	private Vector subsharedlibraries = new Vector();
	private Vector dbselects = new Vector();
	private String basedir = null;
	private Properties properties = null;
	// Resolves a relative path against basedir and strips trailing separators of directories
	private String resolveFile(String file){
		
		// Example with basedir "/proj": "lib/" becomes "/proj/lib/", and if that directory exists
		// the loop below turns it into "/proj/lib". Leading separators are dropped first so the
		// join has a single "/".
		if(!(new File(file)).isAbsolute()){
			
			while(file.startsWith("/") || file.startsWith("\\")){
				file = file.substring(1);
			}
			file = basedir + "/" + file;
			
		}
		
		// Trailing separators are removed only from existing directories; a file path or a missing
		// path keeps them.
		while((new File(file)).isDirectory() && (file.endsWith("/") || file.endsWith("\\"))){
			file = file.substring(0,file.length()-1);
		}
		return file;
	}
	// Den Inhalt der einen Liste wird komplett an die andere Liste angehaengt
	private void addFilesToList(Vector vec, Vector filelist) throws IOException{
		addFilesToList(vec,filelist,false);
	}
	/**
	 * For each file set its directory entries are appended before its file entries, unless nodirs
	 * is set; the order of the file sets is kept.
	 */
	private void addFilesToList(Vector vec, Vector filelist, boolean nodirs) throws IOException{
		MyFileSet[] mfs = (MyFileSet[]) vec.toArray(new MyFileSet[0]);
		for(int i=0;i<mfs.length;i++){
			if(!nodirs){
				FileSpecImpl[] dirs = mfs[i].getDirs();
				for(int j=0;j<dirs.length;j++)filelist.addElement(dirs[j]);
			}
			FileSpecImpl[] files = mfs[i].getFiles();
			for(int j=0;j<files.length;j++)filelist.addElement(files[j]);
		}
	}
	// Konstruktor
	JarSAPStandAlone(String basedir){
		// getAbsolutePath of "." ends in the dot, e.g. "/home/u/.", so dropping the last character
		// gives "/home/u/" and the loop below trims it to "/home/u".
		if(basedir == null){
			File tmp = new File(".");
			basedir = tmp.getAbsolutePath().substring(0,tmp.getAbsolutePath().length() - 1);
		}
		// Trailing separators are stripped so that resolveFile can join with a single "/".
		while(basedir.endsWith("/") || basedir.endsWith("\\")){
			basedir = basedir.substring(0,basedir.length()-1);
		}
		this.basedir = basedir;
		jarsapdata = new JarSAPProcessing();
	}
	/* Setter und Getter */
	// Setter
	public void createANTFileSet(String dir){
		// Fuege ein ANT FileSet hinzu
		if(dir != null){
			// The set gets no include pattern, which getDirs and getFiles treat like "**", so the
			// directory is scanned recursively.
			MyFileSet mfs = new MyFileSet(resolveFile(dir));
			myfilesets.addElement(mfs);
		}
	    
	}
	public void addDirContentToArchive(String name, boolean includingsubdirs){
		if(name != null){
			MyFileSet mfs = new MyFileSet(resolveFile(name));
			// "**" collects the whole tree including subdirectory entries, while "*" collects only
			// the files directly inside the directory.
			if(includingsubdirs){
				mfs.addInclude("**");
			}else{
				mfs.addInclude("*");
			}
	 		myfilesets.addElement(mfs);
 		}
	}
	public void addFileToArchive(String basedir, String filename){
		// With a null basedir the filename is taken relative to the project base directory;
		// whether it names a file or a directory is decided at scan time.
		if(basedir == null){
			basedir = this.basedir;
		}
		if(filename != null){
			MyFileSet mfs = new MyFileSet(resolveFile(basedir));
			mfs.addInclude(filename);
	 		myfilesets.addElement(mfs);
 		}
	}
	public com.sap.sdm.ant.api.SharedLibrariesIF createSharedlibraries(){
		// Erzeuge eine sap sharedlibraries
		SharedLibrariesImpl sharelibs = new SharedLibrariesImpl();
		subsharedlibraries.addElement((Object) sharelibs);
		return sharelibs;
	}
	public com.sap.sdm.ant.api.DBSelectIF createDbselect(){
		// Erzeuge eine sap dbselect
		DBSelectImpl dbselect = new DBSelectImpl();
		dbselects.addElement((Object) dbselect);
		return dbselect;
	}
	public com.sap.sdm.ant.api.ComponentIF createComponent(){
		// Erzeuge eine sap component
		component = new ComponentImpl();
		return component;
	}
	// private liegt die Component im Packet
	ComponentImpl getComponent(){
		return component;
	}
	public com.sap.sdm.ant.api.DependencyIF createDependency(){
		// Erzeuge eine dependency
		DependencyImpl dependency = new DependencyImpl();
		subdependencies.addElement(dependency);
		return dependency;
	}
	public com.sap.sdm.ant.api.MFEntryIF createMfentry(){
		// Erzeuge eine sap mfentry
		MFEntryImpl mfentry = new MFEntryImpl();
		submfentries.addElement((Object) mfentry);
		return mfentry;
	}
	public com.sap.sdm.ant.api.ManifestIF createManifest(){
		// Erzeuge eine sap manifest
		ManifestImpl manifest = new ManifestImpl();
		submanifests.addElement((Object) manifest);
		return manifest;
	}
	public void setLocalMakeModus(){
		jarsapdata.setLocalMakeModus();
	}
	public void setAdditionalProperties(Properties properties){
		this.properties = properties;
	}
	public void setJarfile(String jarfile){
		jarsapdata.setJarfile(new File(resolveFile(jarfile)));
	}
	String getArchiveName(){
		return jarsapdata.getArchiveName();
	}
	public void setCompress(String compress){
		jarsapdata.setCompress(compress);
	}
	public void setManifest(String manifest){
		
	}
	public void setDeployfile(String deployfile){
		jarsapdata.setDeployfile(new File(resolveFile(deployfile)));
	}
	public void setRefactoringfile(String refactoringfile){
		jarsapdata.setRefactoringfile(new File(resolveFile(refactoringfile)));
	}
	public void setCsnComponent(String csncomponent){
		jarsapdata.setCsnComponent(csncomponent);
	}
	public void setSoftwaresubtype(String softwaresubtype) {
	    // Strips one leading dot, so ".war" becomes "war"; a lone "." is passed on unchanged.
	    if(softwaresubtype != null && (softwaresubtype.startsWith(".") && softwaresubtype.length() > 1))softwaresubtype = softwaresubtype.substring(1);
		jarsapdata.setSoftwaresubtype(softwaresubtype);
	}  
	public void setDocfile(String docfile){
		jarsapdata.setDocfile(new File(resolveFile(docfile)));
	}
	public void setMainclass(String mainclass){
		jarsapdata.setMainclass(mainclass);
	}
	public void setDeploymenttype(String deploymenttype){
	}
	public void setServertype(String servertype){
	}
	public void setSapinternal(String sapinternal){
		// Lowercased with the English locale so the result does not depend on the default locale;
		// the value must be non-null.
		jarsapdata.setSapinternal(sapinternal.toLowerCase(Locale.ENGLISH));
	}
	public void setSoftwaretype(String softwaretype){
		jarsapdata.setSoftwaretype(softwaretype);
	}
	public void setDeploytarget(String deploytarget){
		jarsapdata.setDeploytarget(deploytarget);
	}
	public void setSLProcesstype(String slprocesstype){
		jarsapdata.setSLProcesstype(slprocesstype);
	}
	public void setBusinessContentType(){
		jarsapdata.setBusinessContentType();
	}
	// Start the processing
	// First: Pre Execute Steps
	public String[] executeAsStream(OutputStream ostream) throws com.sap.sdm.ant.api.JarSAPException{
		// The file sets are scanned and all collected data is passed on before processing; a
		// ProcessingException is rethrown as JarSAPException carrying the logs gathered so far.
		preExecutionStep();
		try{
			jarsapdata.executeAsStream(ostream);
			return jarsapdata.getLogs();
		}catch(ProcessingException pe){
			throw new com.sap.sdm.ant.api.JarSAPException(pe.getMessage(),jarsapdata.getLogs());
		}
	}
	public com.sap.sl.util.jarsl.api.JarSLFileStreamHandlerIF executeAsStreamWithAdditionalFileStreams(OutputStream ostream) throws com.sap.sdm.ant.api.JarSAPException{
		preExecutionStep();
		try{
			// Unlike the other two execute methods, this returns the handler from the processing
			// instead of the logs.
			return jarsapdata.executeAsStreamWithAdditionalFileStreams(ostream);
		}catch(ProcessingException pe){
			throw new com.sap.sdm.ant.api.JarSAPException(pe.getMessage(),jarsapdata.getLogs());
		}
	}
	public String[] execute() throws com.sap.sdm.ant.api.JarSAPException{
		preExecutionStep();
		try{
			jarsapdata.execute();
			return jarsapdata.getLogs();
		}catch(ProcessingException pe){
			throw new com.sap.sdm.ant.api.JarSAPException(pe.getMessage(),jarsapdata.getLogs());
		}
	}
	// Private Methods
	// "Myfileset" Inner-Class: represents the given file-items in the file system
	private class MyFileSet{
		private String dir = null;
		/**
		 * Being a set, repeated patterns count once, and the iteration order is not fixed.
		 */
		private Set include = new HashSet();
		MyFileSet(String dir){
			this.dir = dir;
		}
		void addInclude(String item){
			this.include.add(item);
		}
		FileSpecImpl[] getDirs() throws IOException{
			Vector founditems = new Vector();
			// An empty include set is treated like "**": subdirectories at any depth.
			if(include.size()==0){
				scanFileSystem(dir,dir,founditems,true,false,true);
				return (FileSpecImpl[]) founditems.toArray(new FileSpecImpl[0]);
			}
			Iterator iter = include.iterator();
			String item = null;
			while(iter.hasNext()){
				item = (String) iter.next();
				if(item.equals("**")){
					scanFileSystem(dir,dir,founditems,true,false,true);
					continue;
				}
				if(item.equals("*")){
					// With onlydirs set and includingsubdirs cleared, scanFileSystem neither
					// records the root nor descends, so "*" adds no directory entries.
					scanFileSystem(dir,dir,founditems,true,false,false);
					continue;
				}
				// An explicit item that is an existing directory is stored relative to the base
				// with a trailing "/", e.g. item "conf" under "/p" gives
				// FileSpecImpl("/p","conf/").
				String _basedir = Conv.pathConvJar(dir);
				String _item = Conv.pathConvJar(item);
				while(_basedir.endsWith("/"))_basedir = _basedir.substring(0,_basedir.length()-1);
				while(_item.startsWith("/"))_item = _item.substring(1);
				if((new File(_basedir+File.separator+_item)).isDirectory()){
					if(!_item.endsWith("/"))_item = _item + "/";
					founditems.add(new FileSpecImpl(_basedir,_item));
				}
			}
			return (FileSpecImpl[]) founditems.toArray(new FileSpecImpl[0]);
		}
		FileSpecImpl[] getFiles() throws IOException{
			Vector founditems = new Vector();
			if(include.size()==0){
				scanFileSystem(dir,dir,founditems,false,true,true);
				return (FileSpecImpl[]) founditems.toArray(new FileSpecImpl[0]);
			}
			Iterator iter = include.iterator();
			String item = null;
			while(iter.hasNext()){
				item = (String) iter.next();
				if(item.equals("**")){
					scanFileSystem(dir,dir,founditems,false,true,true);
					continue;
				}
				if(item.equals("*")){
					scanFileSystem(dir,dir,founditems,false,true,false);
					continue;
				}
				String _basedir = Conv.pathConvJar(dir);
				String _item = Conv.pathConvJar(item);
				while(_basedir.endsWith("/"))_basedir = _basedir.substring(0,_basedir.length()-1);
				while(_item.startsWith("/"))_item = _item.substring(1);
				// Any item that is not an existing directory is added as a file, without checking
				// that it exists.
				if(!(new File(_basedir+File.separator+_item).isDirectory())){
					founditems.add(new FileSpecImpl(_basedir,_item));
				}
			}
			return (FileSpecImpl[]) founditems.toArray(new FileSpecImpl[0]);
		}
		private void scanFileSystem(String dir,String basedir, Vector founditems, boolean onlydirs, boolean onlyfiles, boolean includingsubdirs) throws IOException{
			// Both paths are made canonical so that dir starts with basedir and the relative name
			// can be cut off with substring(basedir.length()+1); e.g. basedir "/p" and dir
			// "/p/a/b" give "a/b".
			basedir = Conv.pathConvJar((new File(basedir)).getCanonicalPath());
			dir = Conv.pathConvJar((new File(dir)).getCanonicalPath());
			File df = new File(Conv.pathConv(dir));
			while(dir.endsWith("/"))dir = dir.substring(0,dir.length()-1);
			while(basedir.endsWith("/"))basedir = basedir.substring(0,basedir.length()-1);
			//Dir found
			if(df.isDirectory()){
				// A directory is recorded with a trailing "/" unless only files are wanted; the
				// scan root itself never becomes an entry.
				if((!onlyfiles) && !((dir.compareTo(basedir)==0) && !includingsubdirs)){
					// Dir ist ein Unterverzeichnis
					if(dir.compareTo(basedir) != 0)founditems.add(new FileSpecImpl(basedir,dir.substring(basedir.length()+1)+"/"));
				}
				// list() returns null if the directory cannot be read, and the loop then adds
				// nothing.
				String[] dflist = df.list();
				for(int i=0;dflist!=null && i<dflist.length;i++){
					if((df.getPath()).endsWith(File.separator))
						dflist[i] = Conv.pathConvJar(df.getPath()+dflist[i]);
					else
						dflist[i] = Conv.pathConvJar(df.getPath()+File.separator+dflist[i]);
					// Subdirectories are descended only when includingsubdirs is set, and files
					// directly inside are added unless onlydirs is set.
					if((new File(Conv.pathConv(dflist[i]))).isDirectory()){
						if(includingsubdirs)scanFileSystem(dflist[i],basedir,founditems,onlydirs,onlyfiles,includingsubdirs);
					}else{
						if(!onlydirs)founditems.add(new FileSpecImpl(basedir,dflist[i].substring(basedir.length()+1)));
					}

				}
			// File found
			}else{
				// A path that is not a directory is added only if it is readable, so a missing
				// path adds nothing.
				if(df.canRead()){
					if(!onlydirs)founditems.add(new FileSpecImpl(basedir,dir.substring(basedir.length()+1)));
				}
			}			
		}
	}
	// Filelist & MyFileSet & ProjectBaseDir
	// File-Operations
	// Set Component
	// Set Properties
	private void preExecutionStep() throws com.sap.sdm.ant.api.JarSAPException{
		// Add JarSAP Standalone Version to properties
		if(properties == null)properties = new Properties();
		// These two keys overwrite any same-named keys in the Properties object passed to
		// setAdditionalProperties, since that object is used directly.
		properties.setProperty("JarSAP-Standalone-Version",DEF_jarsapstandaloneversion);
		properties.setProperty("projectbasedir",Conv.pathConvJar(basedir));
		jarsapdata.setAdditionalProperties(properties);
		// Add Component if set
		jarsapdata.setComponent(component);
		// Scan active MyFileSets
		try{
			// filelist is a field, so the scan results are appended to whatever it already holds.
			addFilesToList(myfilesets, filelist);
		}catch(IOException e){
			throw new com.sap.sdm.ant.api.JarSAPException(e.getMessage(),jarsapdata.getLogs());
		}
		// Set active FileList & ANTFileSets
		FileSpecImpl[] tmpspec = null;
		// With no entries tmpspec stays null, so setFilelist receives null rather than an empty
		// array.
		if(filelist.size()>0)tmpspec = new FileSpecImpl[filelist.size()];
		for(int i=0;i<filelist.size();i++){
			tmpspec[i] = (FileSpecImpl) filelist.elementAt(i);
		}
		jarsapdata.setFilelist(tmpspec);
		// Add SharedLibraries, DBSelects, Dependecy, MFEntry, Manifest
		jarsapdata.setSharedLibraries(subsharedlibraries);
		jarsapdata.setDBSelects(dbselects);
		jarsapdata.setDependency(subdependencies);
		jarsapdata.setMFEntry(submfentries);
		jarsapdata.setManifest(submanifests);
	}
}
