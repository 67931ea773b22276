/*
 * Paints the owner's membertalking image scaled to 100 by 100 at offset 5,5, after the normal
 * panel background has been painted.
 */
package miriza;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class MemberTalkingPanel extends JPanel {

	private final JMiriZa owner;

	MemberTalkingPanel(JMiriZa miriza) {
		owner = miriza;
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		super.paintComponent(g);
		// Passing the panel as observer lets it repaint as the image finishes loading.
		g2d.drawImage(owner.membertalking, 5, 5, 100, 100, this);
	}

}
