package com.obmerex.voice;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

public class AudioReceiver extends Thread {

	private DatagramSocket dgSocket = null;
	private SourceDataLine sourceDataLine;
	private TargetDataLine targetDataLine;

	private AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
	private AudioFormat audioFormat;
	private int iBufferSize = 4096;
	private float rate = 11025.0f;
	private int sampleSize = 8; // 8, 16
	private int channels = 1; // 1,2
	private boolean bigEndian = true;
	private int port = 0;
	private static String strIP = null;
	private Globals globals;

	private static Mixer gMixer = null;
	private Mixer.Info[] mixerInfo = null;

	class AudioSender extends Thread {

		public AudioSender() {

		}

		private SourceDataLine sourceDataLine;
		private TargetDataLine targetDataLine;

		private AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
		private AudioFormat audioFormat;
		private DataLine.Info info;
		private String strIP = null;
		private int port = 0;
		private int sampleSize = 8; // 8, 16
		private int channels = 1; // 1,2
		private boolean bigEndian = true;

		public void run() {

			/*
			 * CAPTURE AUDIO AND WRITE TO BUFFER
			 */
			long lBytesOut = 0;
			long lElapsed = 0;
			long lStart = System.currentTimeMillis();

			try {
				DataLine.Info sourceLineInfo = new DataLine.Info(
						SourceDataLine.class, getFormat(), iBufferSize);
				this.sourceDataLine = (SourceDataLine) AudioSystem
						.getLine(sourceLineInfo);

				DataLine.Info targetLineInfo = new DataLine.Info(
						TargetDataLine.class, getFormat(), iBufferSize);
				this.targetDataLine = getMixerTarget(targetLineInfo);

				this.sourceDataLine.open();
				this.targetDataLine.open();
				this.sourceDataLine.start();
				this.targetDataLine.start();

				byte[] buffer = new byte[this.sourceDataLine.getBufferSize()];

				InetAddress address = InetAddress.getByName(strIP);
				byte[] byteData = new byte[2048];
				DatagramPacket packet = new DatagramPacket(byteData, byteData.length,
						address, port);

				dgSocket.setSoTimeout(2500);

				while (!globals.isHangup()) {
					int eof = this.targetDataLine.read(buffer, 0, buffer.length);

					// Write this to buffer
					packet = new DatagramPacket(buffer, eof, address, port);

					try {

						dgSocket.send(packet);
						lBytesOut += packet.getLength();

					} catch (Exception ie) {
						ie.printStackTrace(System.out);
						continue;
					}

					// For statistics
					lElapsed = (System.currentTimeMillis() - lStart) / 1000;
					if (lElapsed > 0) {
						globals.getStatusScreen().setStatusOut(
								"Bytes out per second: " + (lBytesOut / lElapsed));
					}
					Thread.yield();
				}

				// Close socket
				dgSocket.close();

			} catch (Exception e) {
				e.printStackTrace(System.out);

			} finally {
				try {
					dgSocket.close();
				} catch (Exception e1) {
				}
				try {
					this.sourceDataLine.close();
					this.targetDataLine.close();
				} catch (Exception e1) {
				}
			}

		}

		/*
		 * Ip of server to send this packet to
		 */
		public void setIP(String s) {
			this.strIP = s;
		}

		public void setPort(int p) {
			this.port = p;
		}

		private AudioFormat getFormat() {
			return new AudioFormat(encoding, rate, sampleSize, channels,
					(sampleSize / 8) * channels, rate, bigEndian);
		}
	}

	/*
	 * Constructor
	 */
	public AudioReceiver(Globals g) {
		this.port = Globals.getVOICE_PORT();
		this.globals = g;
	}

	public void run() {

		/*
		 * RECEIVE AUDIO AND PLAY IT
		 */
		long lBytesRead = 0;
		long lElapsed = 0;
		long lStart = System.currentTimeMillis();

		try {
			
			
			//get a list of mixers			
			this.mixerInfo = AudioSystem.getMixerInfo();
			
			this.dgSocket = new DatagramSocket(this.port);

			// Start the thread that sends captured audio
			AudioSender as = new AudioSender();
			as.setIP(this.strIP);
			as.setPort(this.port);
			as.start();

			DataLine.Info sourceLineInfo = new DataLine.Info(
					SourceDataLine.class, getFormat(), iBufferSize);
			DataLine.Info targetLineInfo = new DataLine.Info(
					TargetDataLine.class, getFormat(), iBufferSize);
			
			System.out.println(getFormat());
			
			this.sourceDataLine = (SourceDataLine) AudioSystem
					.getLine(sourceLineInfo);
			
			//use a mixer to do the recording
			this.targetDataLine = getMixerTarget(targetLineInfo);
			
			this.sourceDataLine.open();
			this.sourceDataLine.start();

			byte[] buffer = new byte[this.sourceDataLine.getBufferSize()];

			InetAddress address = InetAddress.getByName(this.strIP);
			byte[] byteData = new byte[iBufferSize];
			DatagramPacket packet = new DatagramPacket(byteData, byteData.length,
					address, this.port);

			dgSocket.setSoTimeout(2500);

			while (!globals.isHangup()) {
				// Write this to buffer
				packet = new DatagramPacket(buffer, buffer.length, address, this.port);

				try {

					dgSocket.receive(packet);
					System.out.print("Received packet: " + packet.getLength());
					lBytesRead += packet.getLength();

				} catch (Exception ie) {
					ie.printStackTrace(System.out);
					// Close socket
					dgSocket.close();
					dgSocket = null;
					dgSocket = new DatagramSocket(this.port);
					globals.setHangup(true);
					globals.getStatusScreen().dispose();
					break;

				}

				sourceDataLine.write(packet.getData(), 0, packet.getLength());

				// For statistics
				lElapsed = (System.currentTimeMillis() - lStart) / 1000;
				if (lElapsed > 0) {
					globals.getStatusScreen().setStatusIn(
							"Bytes in per second: " + (lBytesRead / lElapsed));
					globals.getStatusScreen().setStatusElapsed(
							"Elapsed: " + lElapsed);
				}
				Thread.yield();

			}

			// Close socket
			dgSocket.close();

		} catch (Exception e) {
			e.printStackTrace(System.out);
		} finally {
			try {
				dgSocket.close();
			} catch (Exception e1) {
			}
			try {
				sourceDataLine.close();
			} catch (Exception e1) {
			}
		}

	}

	/*
	 * Ip of server to send this packet to
	 */
	public void setIP(String s) {
		this.strIP = s;
	}

	/*
	 * Sound card data specs
	 * 
	 * Signed PCM, 8-bit, mono, 11025 Hz, big endian; frame size is
	 * (sampleSize / 8) * channels
	 */
	private AudioFormat getFormat() {
		return new AudioFormat(encoding, rate, sampleSize, channels,
				(sampleSize / 8) * channels, rate, bigEndian);
	}

	public void setPort(int p) {
		this.port = p;
	}

	/*
	 * Look for mixer that supports recording and return if it does
	 */
	private TargetDataLine getMixerTarget(DataLine.Info info) throws Exception {

		//refresh the mixers
		this.mixerInfo = AudioSystem.getMixerInfo();

		Mixer mixer = null;
		
		System.out.println("Available mixers:");
		//iterate the list
		for (int i = 0; i < mixerInfo.length; i++) {
			
			mixer = AudioSystem.getMixer(mixerInfo[i]);

			if (mixer.isLineSupported(info)) {
				
				System.out.println("Line is supported");
				
				AudioReceiver.gMixer = mixer;
				
				return (TargetDataLine) mixer.getLine(info);
			}
		}
		
		return null;
	}

}
