#!/bin/sh
# Stand-in for a sound card and a screen, not the real devices: runs the command
# given to it with a virtual sound device (Debian's PulseAudio with two null
# sinks, reached through ALSA's "default" device, which Java Sound opens) and,
# when DISPLAY is unset, a virtual screen (xvfb-run).
#   speaker  the default sink; record what is played with  parec -d speaker.monitor
#   mic      its monitor is the default source; speak with  paplay -d mic file.wav
# The daemon's files go in $PULSE_RUNTIME_PATH when set, else in a new folder.
set -u
[ -n "${PULSE_RUNTIME_PATH:-}" ] || PULSE_RUNTIME_PATH=$(mktemp -d)
mkdir -p "$PULSE_RUNTIME_PATH"
export PULSE_RUNTIME_PATH PULSE_SERVER="unix:$PULSE_RUNTIME_PATH/native"
pulseaudio -D -n --exit-idle-time=-1 --load=module-native-protocol-unix \
	--load="module-null-sink sink_name=speaker" --load="module-null-sink sink_name=mic" || exit 1
pactl set-default-sink speaker && pactl set-default-source mic.monitor || exit 1
if [ -z "${DISPLAY:-}" ]; then
	xvfb-run -a "$@"
else
	"$@"
fi
status=$?
pulseaudio --kill
exit $status
