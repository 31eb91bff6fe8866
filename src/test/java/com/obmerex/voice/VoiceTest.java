package com.obmerex.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

public class VoiceTest {

	private Globals globals = new Globals();

	@After
	public void hangUp() throws Exception {
		// Raising the flag lets the receiver and sender threads stop, and waiting for them before
		// disposing the windows keeps one test's call from running into the next.
		globals.setHangup(true);
		waitFor(() -> audioThreads().isEmpty());
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	@Test
	public void callIsAnsweredAndShowsBytesInAndOut() throws Exception {
		// Counts the microphone lines already open, so the assertion below checks that the call
		// holds exactly one more.
		int microphones = openLines(true);
		startAnswering();
		assertNotNull(placeCall());
		assertEquals("one microphone line per call", microphones + 1, openLines(true));
	}

	@Test
	public void endStopsTheAudioAndClosesTheWindow() throws Exception {
		int lines = openLines(true) + openLines(false);
		int port = startAnswering();
		Status sc = placeCall();
		end(sc);
		assertEquals("audio lines left open", lines, openLines(true) + openLines(false));
		// Binding a datagram socket on the answering port throws if the port is still held, so
		// this line checks that End released it.
		new DatagramSocket(port).close();
		assertFalse(sc.isDisplayable());
	}

	@Test
	public void secondCallAfterEndShowsBytesAgain() throws Exception {
		startAnswering();
		end(placeCall());
		assertNotNull(placeCall());
	}

	@Test
	public void callWhereNobodyListensOpensNoWindow() throws Exception {
		// Nothing is started on this port, so the call reaches no one and must end on its own
		// within ten seconds.
		useFreePort();
		globals.setTARGET("127.0.0.1");
		VoiceChat vc = new VoiceChat(globals);
		vc.start();
		vc.join(10000);
		assertFalse(vc.isAlive());
		assertTrue(statusWindows().isEmpty());
	}

	@Test
	public void soundCheckKeepsRunning() throws Exception {
		Thread t = new Thread(() -> Tester.main(new String[0]));
		// The thread is a daemon, so a sound check still running after the four-second join cannot
		// keep the JVM alive.
		t.setDaemon(true);
		t.start();
		t.join(4000);
		assertTrue(t.isAlive());
	}

	@Test
	public void enterInAddressFieldHandsAddressToGetTarget() throws Exception {
		MakeCall mc = new MakeCall();
		mc.getConnectionInfo();
		String[] target = new String[1];
		Thread t = new Thread(() -> target[0] = mc.getTarget());
		t.start();
		// WAITING means getTarget is blocked on the address, so the Enter typed next is what
		// releases it.
		waitFor(() -> t.getState() == Thread.State.WAITING);
		// A text field has no label or button text, so the empty prefix matches the first
		// JTextField found.
		JTextField field = find(mc, JTextField.class, "");
		SwingUtilities.invokeAndWait(() -> {
			field.setText("10.1.2.3");
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED,
					System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n'));
		});
		t.join(5000);
		assertEquals("10.1.2.3", target[0]);
	}

	@Test
	public void noToQuitQuestionLeavesWindowShowing() throws Exception {
		MakeCall mc = new MakeCall();
		mc.getConnectionInfo();
		SwingUtilities.invokeLater(() -> mc.dispatchEvent(new WindowEvent(mc, WindowEvent.WINDOW_CLOSING)));
		String no = UIManager.getString("OptionPane.noButtonText");
		assertTrue(waitFor(() -> question() != null && find(question(), AbstractButton.class, no) != null));
		SwingUtilities.invokeAndWait(() -> find(question(), AbstractButton.class, no).doClick());
		// An empty task queued behind the click returns only after the events the click raised
		// have been handled.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(mc.isShowing());
	}

	private static void useFreePort() throws Exception {
		// Port 0 makes the system choose a free port, which is then closed so AudioWait can bind
		// it.
		ServerSocket free = new ServerSocket(0);
		Globals.setVOICE_PORT(free.getLocalPort());
		free.close();
	}

	private int startAnswering() throws Exception {
		useFreePort();
		new AudioWait(globals).start();
		// Gives the answering thread time to start listening before a call is placed.
		Thread.sleep(500);
		return Globals.getVOICE_PORT();
	}

	/* Calls 127.0.0.1 and returns the call window once it shows bytes in and out, else null */
	private Status placeCall() throws Exception {
		globals.setTARGET("127.0.0.1");
		new VoiceChat(globals).start();
		Status[] live = new Status[1];
		waitFor(() -> {
			for (Status sc : statusWindows()) {
				// Both rates must be positive, so a window counts only once audio flows both ways.
				if (rate(sc, "Bytes in per second: ") > 0 && rate(sc, "Bytes out per second: ") > 0) {
					live[0] = sc;
				}
			}
			return live[0] != null;
		});
		return live[0];
	}

	/* Presses End and waits for the audio threads to stop */
	private static void end(Status sc) throws Exception {
		SwingUtilities.invokeAndWait(() -> find(sc, AbstractButton.class, "End").doClick());
		assertTrue(waitFor(() -> audioThreads().isEmpty()));
	}

	private static long rate(Status sc, String prefix) {
		JLabel l = find(sc, JLabel.class, prefix);
		// A missing label reads as zero, and "Bytes in per second: 42" gives 42.
		return l == null ? 0 : Long.parseLong(l.getText().substring(prefix.length()));
	}

	private static List<Status> statusWindows() {
		List<Status> list = new ArrayList<Status>();
		for (Window w : Window.getWindows()) {
			if (w instanceof Status && w.isShowing()) {
				list.add((Status) w);
			}
		}
		return list;
	}

	/* Capture (microphone) or playback lines open on all mixers */
	private static int openLines(boolean capture) {
		int n = 0;
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			Mixer m = AudioSystem.getMixer(info);
			n += (capture ? m.getTargetLines() : m.getSourceLines()).length;
		}
		return n;
	}

	private static JDialog question() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				return (JDialog) w;
			}
		}
		return null;
	}

	private static List<Thread> audioThreads() {
		List<Thread> list = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof AudioReceiver || t instanceof AudioReceiver.AudioSender) {
				list.add(t);
			}
		}
		return list;
	}

	/* First component of the type whose text starts with the given text, walking the tree */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				String s = child instanceof JLabel ? ((JLabel) child).getText()
						: child instanceof AbstractButton ? ((AbstractButton) child).getText()
						: "";
				if (s.startsWith(text)) {
					return type.cast(child);
				}
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static boolean waitFor(Supplier<Boolean> condition) throws Exception {
		// Checks up to 200 times, 100 ms apart, for about 20 seconds, and the final check decides
		// the result even if time ran out.
		for (int i = 0; i < 200 && !condition.get(); i++) {
			Thread.sleep(100);
		}
		return condition.get();
	}
}
