package com.obmerex.voice;

import java.net.Socket;

public class VoiceChat extends Thread {

	private Globals globals;

	public VoiceChat(Globals globals) {

		this.globals = globals;
	}

	public void run() {

		String strTarget = globals.getTARGET();
		try {

			doStartVoiceChat(strTarget);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void doStartVoiceChat(String strTarget) throws Exception {

		new Socket(strTarget, Globals.getVOICE_PORT()).close();

		Status sc = new Status();
		sc.showIt(this.globals);

		this.globals.setStatusScreen(sc);

		AudioReceiver ar = new AudioReceiver(this.globals);
		ar.setIP(strTarget);
		ar.setPort(Globals.getVOICE_PORT());
		ar.start();

	}
}
