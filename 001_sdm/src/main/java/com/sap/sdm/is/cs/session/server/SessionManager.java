package com.sap.sdm.is.cs.session.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton registry of sessions keyed by random ID, plus a one-to-one binding
 * between each session and the command processor currently using it. A session can exist unbound
 * after checkInSession and be rebound by checkOutSession, while setInvalid removes both the
 * session and its binding. Most methods synchronize on the single instance, so the registry and
 * the binding change together.
 */
public final class SessionManager {
  private final static SessionManager INSTANCE = new SessionManager();
  private final static SecureRandom ID_RANDOM = new SecureRandom();
  private final Map idSessionMap = new HashMap();
  private final CmdProcessorSessionOneToOneMap oneToOneMap =
      new CmdProcessorSessionOneToOneMap();

  private SessionManager() { }

  public static SessionManager getInstance() {
    return INSTANCE;
  }

  public int getNumberOfSessions() {
    return idSessionMap.size();
  }

  public synchronized Session[] getAllSessions() {
    return ((Session[]) idSessionMap.values().toArray(new Session[0]));
  }

  /**
   * Fails when the ID is unknown or the session is already bound, so at most one processor holds a
   * session at a time.
   */
  synchronized void checkOutSession(String sessionID, SessionCmdProcessor scp) throws ManagerException {
    Session session = getSession(sessionID);
    if (session == null) {
      throw new ManagerException(this, new StringBuffer().append("Unknown session ID: ").append(sessionID).toString());
    }
    if (oneToOneMap.getSCP(session) != null) {
      throw new ManagerException(this, new StringBuffer().append("Session ").append(sessionID).append(" already checked out").toString());
    }
    oneToOneMap.addEntry(scp, session);
  }

  /**
   * Leaves the session registered so checkOutSession can bind it again. An unknown ID or an
   * already unbound session changes nothing.
   */
  synchronized void checkInSession(String sessionID) {
    Session session = getSession(sessionID);
    if (session != null) {
      oneToOneMap.removeEntry(oneToOneMap.getSCP(session));
    }
  }

  /**
   * Registers and binds in one step, so the creating processor finds the session through
   * getSession(scp) immediately afterwards.
   */
  synchronized void createSession(String logonDescription, SessionCmdProcessor scp) {
    Session result =
        new Session(newSessionID(), logonDescription);
    idSessionMap.put(result.getSessionID(), result);
    oneToOneMap.addEntry(scp, result);
  }
  
  /**
   * Unknown IDs are ignored, so calling this twice for the same session is harmless.
   */
  synchronized void setInvalid(String sessionID) {
    Session session = (Session)idSessionMap.remove(sessionID);
    if (session != null) {
      oneToOneMap.removeEntry(oneToOneMap.getSCP(session));
    }
  }

  synchronized Session getSession(SessionCmdProcessor scp) {
    return oneToOneMap.getSession(scp);
  }
  
  static class ManagerException extends Exception {
    private final SessionManager sessionManager;
    
    ManagerException(SessionManager sessionManager, String message) {
      super(message);
      this.sessionManager = sessionManager;
    }
  }

  /**
   * Unsynchronized; it is called only from synchronized methods.
   */
  private Session getSession(String sessionID) {
    return (Session)idSessionMap.get(sessionID);
  }

  /**
   * Draws 16 random bytes and writes each as two lowercase hex digits, high nibble first, giving a
   * 32-character ID; for example, byte 0xA7 becomes "a7". The mask after the shift drops the sign
   * bits of negative bytes. The loop draws again if the ID collides with an existing one.
   */
  private String newSessionID() {
    String id;
    do {
      byte[] bytes = new byte[16];
      ID_RANDOM.nextBytes(bytes);
      StringBuffer sb = new StringBuffer(bytes.length * 2);
      for (int i = 0; i < bytes.length; i++) {
        sb.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16));
        sb.append(Character.forDigit(bytes[i] & 0xF, 16));
      }
      id = sb.toString();
    } while (idSessionMap.containsKey(id));
    return id;
  }

  /**
   * Keeps two maps in step so lookups work in both directions; addEntry and removeEntry update
   * both.
   */
  private static class CmdProcessorSessionOneToOneMap {
    private final Map cmdProcessorSessionMap = new HashMap();
    private final Map sessionCmdProcessorMap = new HashMap();

    private Session getSession(SessionCmdProcessor scp) {
      return (Session)cmdProcessorSessionMap.get(scp);
    }
    
    private SessionCmdProcessor getSCP(Session session) {
      return (SessionCmdProcessor)sessionCmdProcessorMap.get(session);
    }
    
    private void addEntry(SessionCmdProcessor scp, Session session) {
      cmdProcessorSessionMap.put(scp, session);
      sessionCmdProcessorMap.put(session, scp);    
    }
    
    /**
     * The session is looked up before the forward entry is removed, because the reverse removal
     * needs it.
     */
    private void removeEntry(SessionCmdProcessor scp) {
      sessionCmdProcessorMap.remove(getSession(scp));
      cmdProcessorSessionMap.remove(scp);
    }
  }
}
