package com.obmerex.voice;

public class Globals 
{

	
	
	private String TARGET;
	private static int VOICE_PORT = 24000;
	private volatile boolean hangup = false;
	private Status statusScreen = null;
	
	
	
	public static int getVOICE_PORT() {
		return VOICE_PORT;
	}
	public static void setVOICE_PORT(int voice_port) {
		VOICE_PORT = voice_port;
	}
	public String getTARGET() {
		return TARGET;
	}
	public void setTARGET(String target) {
		TARGET = target;
	}
	
	public boolean isHangup() {
		return hangup;
	}
	public void setHangup(boolean hangup) {
		this.hangup = hangup;
	}
	public Status getStatusScreen() {
		return statusScreen;
	}
	public void setStatusScreen(Status statusScreen) {
		this.statusScreen = statusScreen;
	}

	
	
	
}
