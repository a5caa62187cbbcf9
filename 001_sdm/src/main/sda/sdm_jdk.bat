@rem The Java VM of this SDM home ("sdm.bat newjdk" rewrites these lines).
set sdm_java_home=%JAVA_HOME%
set sdm_64bit_switch=%64_BIT_SWITCH%
set sdm_heap_size=%SDM_MEMORY%
