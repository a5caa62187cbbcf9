@rem Settings every script of this SDM home uses; read by the other scripts with "call sdm_prep_com.bat".
set SDM_HOME=%SDM_HOME%
call "%SDM_HOME%\sdm_jdk.bat"
