@echo off
rem Runs an SDM command on this SDM home: sdm.bat <command> [name=value ...]
setlocal
call "%SDM_HOME%\sdm_prep_com.bat"
set sdm_home_param=
if not "%~1"=="" set sdm_home_param="sdmhome=%SDM_HOME%"
"%sdm_java_home%\bin\java" %sdm_64bit_switch% -Xmx%sdm_heap_size%m -cp "%SDM_HOME%\bin\SDM.jar" SDM %* %sdm_home_param%
exit /b %ERRORLEVEL%
