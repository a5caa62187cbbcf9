/*
 * Filters a repository's SCA or SDA deployments down to those whose target-system list includes a
 * given target system, comparing by target-system id, and answers the same question for a single
 * SDU's deployment. Also assembles HTML help text for an SDA or SCA by concatenating HTMLUtils
 * fragments and wrapping them in HTMLSTART and HTMLEND.
 */
package com.sap.sdm.gui.util;

import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.util.log.Trace;

import java.util.ResourceBundle;
import java.util.Vector;

public class VUtils
{

   private static final Trace trace = Trace.getTrace(VUtils.class);

   /**
    * Loaded when the class initialises; ResourceBundle.getBundle throws MissingResourceException
    * if the bundle cannot be found.
    */
   static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");


   /**
    * Returns null rather than an empty array when either argument is null, the repository has no
    * SCA deployments, or none matches, so callers must test for null.
    */
   public static VDeployment[] getAllScaDeployments(final VRepository repo, final VTargetSystem ts)
   {
      if ((repo == null) ||
          (ts == null))
      {
         return null;
      }

      final VDeployment[] allScaDeployments = repo.getDeploymentContainer().getAllScaDeployments();

      if ((allScaDeployments == null) ||
          (allScaDeployments.length < 1))
      {
         return null;
      }

      final Vector resultVector = new Vector();

      for (int i = 0; i < allScaDeployments.length; i++)
      {
         // Deployments with no target systems are skipped.
         final VTargetSystem[] tsArr = allScaDeployments[i].getTargetSystems();
         if ((tsArr == null) ||
             (tsArr.length < 1))
         {
            continue;
         }

         for (int j = 0; j < tsArr.length; j++)
         {
            // The break keeps each deployment in the result at most once even if it lists the same
            // target system more than once.
            if (tsArr[j].getTargetSystemId().equals(ts.getTargetSystemId()))
            {
               resultVector.add(allScaDeployments[i]);
               break;
            }
         }
      }

      if (resultVector.size() < 1)
      {
         return null;
      }

      final VDeployment[] result = new VDeployment[resultVector.size()];
      resultVector.toArray(result);
      return result;
   }


   /**
    * Same filtering as getAllScaDeployments, applied to the repository's SDA deployments, with
    * null returned in the same cases.
    */
   public static VDeployment[] getAllSdaDeployments(final VRepository repo, final VTargetSystem ts)
   {
      if ((repo == null) ||
          (ts == null))
      {
         return null;
      }

      final VDeployment[] allSdaDeployments = repo.getDeploymentContainer().getAllSdaDeployments();

      if ((allSdaDeployments == null) ||
          (allSdaDeployments.length < 1))
      {
         return null;
      }

      final Vector resultVector = new Vector();

      for (int i = 0; i < allSdaDeployments.length; i++)
      {
         final VTargetSystem[] tsArr = allSdaDeployments[i].getTargetSystems();
         if ((tsArr == null) ||
             (tsArr.length < 1))
         {
            continue;
         }

         for (int j = 0; j < tsArr.length; j++)
         {
            if (tsArr[j].getTargetSystemId().equals(ts.getTargetSystemId()))
            {
               resultVector.add(allSdaDeployments[i]);
               break;
            }
         }
      }

      if (resultVector.size() < 1)
      {
         return null;
      }

      final VDeployment[] result = new VDeployment[resultVector.size()];
      resultVector.toArray(result);
      return result;
   }


   /**
    * False when the repository has no deployment for the SDU; otherwise true at the first target
    * system whose id equals that of ts.
    */
   public static boolean isSduDeployedOnTS(final VRepository repo, final VSdu sdu, final VTargetSystem ts)
   {
      final VDeployment depl = repo.getDeploymentContainer().getDeployment(sdu);

      if (depl == null)
      {
         return false;
      }

      final VTargetSystem[] targetSystems = depl.getTargetSystems();
      for (int i = 0; i < targetSystems.length; i++)
      {
         if (targetSystems[i].getTargetSystemId().equals(ts.getTargetSystemId()))
         {
            return true;
         }
      }
      return false;
   }


   /**
    * Returns null for a null SDA; otherwise the SDA fragment, then the development-component
    * fragment when present, then the dependency fragment when non-null, all wrapped once in the
    * HTML start and end markers.
    */
   public static String buildSdaHelpText(final VSda sda)
   {
      String helpText = null;
      if (sda == null)
      {
         return helpText;
      }
      helpText = HTMLUtils.buildSdaHTML(sda);

      // Holds the dependency fragment so a null result is skipped instead of being concatenated as
      // the text "null".
      String dummy = null;

      if (sda.getDevelopmentComponent() != null)
      {
         helpText = helpText + HTMLUtils.buildDCHTML(sda.getDevelopmentComponent());
      }

      dummy = HTMLUtils.buildSdaDependencies(sda);
      if (dummy != null)
      {
         helpText = helpText + dummy;
      }

      helpText = HTMLUtils.HTMLSTART + helpText + HTMLUtils.HTMLEND;

      return helpText;
   }


   /**
    * Same assembly as buildSdaHelpText but with the software-component fragment as the only
    * optional section and no dependency section.
    */
   public static String buildScaHelpText(final VSca sca)
   {
      String helpText = null;
      if (sca == null)
      {
         return helpText;
      }
      helpText = HTMLUtils.buildScaHTML(sca);

      if (sca.getSoftwareComponent() != null)
      {
         helpText = helpText + HTMLUtils.buildSCHTML(sca.getSoftwareComponent(), true);
      }

      helpText = HTMLUtils.HTMLSTART + helpText + HTMLUtils.HTMLEND;

      return helpText;
   }

}
