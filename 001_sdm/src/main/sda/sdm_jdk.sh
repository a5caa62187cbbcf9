# The Java VM of this SDM home ("sdm.sh newjdk" rewrites these lines).
sdm_java_home=%JAVA_HOME%
sdm_64bit_switch=%64_BIT_SWITCH%
sdm_heap_size=%SDM_MEMORY%
