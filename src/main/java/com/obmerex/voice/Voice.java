/*
 * Answers incoming calls in the background, then asks for an address and calls it.
 */
package com.obmerex.voice;

public class Voice {

	public static void main(String[] args) {

		Globals globals = new Globals();

		// Answer incoming calls
		new AudioWait(globals).start();

		MakeCall mc = new MakeCall();
		mc.getConnectionInfo();
		globals.setTARGET(mc.getTarget());

		new VoiceChat(globals).start();
	}
}
