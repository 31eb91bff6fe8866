package com.obmerex.voice;

import java.net.ServerSocket;
import java.net.Socket;

public class AudioWait extends Thread {

	private ServerSocket ss;
	private int iPort = 0;	
	private Globals globals;

	private Socket socket;

	
	public AudioWait(Globals g) {
		this.iPort = Globals.getVOICE_PORT();		
		this.globals = g;
	}

	public void run() {

		/*
		 * Wait for incoming connection
		 */
		try {
			while (true) {
				
				ss = new ServerSocket(this.iPort);

				socket = ss.accept();

				Util.logger("Incoming Audio connection from: "
						+ socket.getInetAddress().getHostAddress() + " " + socket.getLocalPort());

				String strAddress = socket.getInetAddress()
				.getHostAddress();

				// Only the caller's address is needed from this connection
				socket.close();
				ss.close();
				
				Status sc = new Status();
				sc.showIt(this.globals);				
				this.globals.setStatusScreen(sc);	
				System.out.println(this.globals.getStatusScreen());
				
				AudioReceiver ar = new AudioReceiver(this.globals);
				ar.setIP(strAddress);
				ar.setPort(this.iPort);
				ar.start();

				
			}

		} catch (Exception e) {
			e.printStackTrace(System.out);
		}

	}

}
