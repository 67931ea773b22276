package miriza;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class JMiriZa$3 extends JPanel {

	private final JMiriZa this$0;

	JMiriZa$3(JMiriZa miriza) {
		this$0 = miriza;
	}

	/**
	 * Paints the panel background first, then membertalking scaled to 100x100 at offset 5,5.
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		super.paintComponent(g);
		g2d.drawImage(this$0.membertalking, 5, 5, 100, 100, this);
	}

}
