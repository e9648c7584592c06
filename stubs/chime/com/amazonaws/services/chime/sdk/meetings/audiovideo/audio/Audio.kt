// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio

enum class AudioMode { Mono16K, Mono48K, Stereo48K, NoDevice }

enum class AudioDeviceCapabilities { None, OutputOnly, InputAndOutput }

enum class AudioStreamType { VoiceCall, Music }
