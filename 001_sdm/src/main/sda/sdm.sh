# Runs an SDM command on this SDM home: sh sdm.sh <command> [name=value ...]
. "%SDM_HOME%/sdm_prep_com.sh"
if [ $# -gt 0 ]; then set -- "$@" "sdmhome=$SDM_HOME"; fi
exec "$sdm_java_home/bin/java" $sdm_64bit_switch "-Xmx${sdm_heap_size}m" -cp "$SDM_HOME/bin/SDM.jar" SDM "$@"
