// Stand-in for the Amazon Chime SDK for Android: no meeting, media or camera runs; only the members this app calls.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.audio.activespeakerpolicy

interface ActiveSpeakerPolicy

class DefaultActiveSpeakerPolicy(val speakerWeight: Double = 0.9) : ActiveSpeakerPolicy
