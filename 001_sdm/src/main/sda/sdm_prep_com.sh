# Settings every script of this SDM home uses; read by the other scripts with ". sdm_prep_com.sh".
SDM_HOME="%SDM_HOME%"
. "$SDM_HOME/sdm_jdk.sh"
