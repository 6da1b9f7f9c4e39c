/*
 * Gives every class here the same behaviour through StandInWindow: each constructor only passes
 * the frame to ConfigPage, and buildUi fills the page with one widget holding a fixed label, so
 * each of these windows shows the same single line of text and nothing else.
 */
package unnamed;

import javax.swing.JLabel;

/**
 * Stand-ins for the windows of the menu entries that this program does not hold: each opens a
 * plain window saying so. They are not part of this program.
 */
class StandInWindow extends ConfigPage {
  StandInWindow(ApplicationFrame frame) {
    super(frame);
  }

  public void buildUi() {
    Widget note = new Widget();
    note.add(new JLabel("This window is not part of this program."));
    addWidget(note);
  }
}

class sg extends StandInWindow {
  public sg(ApplicationFrame frame) {
    super(frame);
  }
}

class gy extends StandInWindow {
  public gy(ApplicationFrame frame) {
    super(frame);
  }
}

class dvt extends StandInWindow {
  public dvt(ApplicationFrame frame) {
    super(frame);
  }
}

class qb extends StandInWindow {
  public qb(ApplicationFrame frame) {
    super(frame);
  }
}

class rk extends StandInWindow {
  public rk(ApplicationFrame frame) {
    super(frame);
  }
}

class ti extends StandInWindow {
  public ti(ApplicationFrame frame) {
    super(frame);
  }
}

class mw extends StandInWindow {
  public mw(ApplicationFrame frame) {
    super(frame);
  }
}

class ok extends StandInWindow {
  public ok(ApplicationFrame frame) {
    super(frame);
  }
}

class qj extends StandInWindow {
  public qj(ApplicationFrame frame) {
    super(frame);
  }
}

class qg extends StandInWindow {
  public qg(ApplicationFrame frame) {
    super(frame);
  }
}

class or extends StandInWindow {
  public or(ApplicationFrame frame) {
    super(frame);
  }
}

class dvs extends StandInWindow {
  public dvs(ApplicationFrame frame) {
    super(frame);
  }
}

class dvu extends StandInWindow {
  public dvu(ApplicationFrame frame) {
    super(frame);
  }
}

class dvy extends StandInWindow {
  public dvy(ApplicationFrame frame) {
    super(frame);
  }
}

class dvx extends StandInWindow {
  public dvx(ApplicationFrame frame) {
    super(frame);
  }
}

class oh extends StandInWindow {
  public oh(ApplicationFrame frame) {
    super(frame);
  }
}

class sy extends StandInWindow {
  public sy(ApplicationFrame frame) {
    super(frame);
  }
}

class rz extends StandInWindow {
  public rz(ApplicationFrame frame) {
    super(frame);
  }
}

class dvj extends StandInWindow {
  public dvj(ApplicationFrame frame) {
    super(frame);
  }
}

class qk extends StandInWindow {
  public qk(ApplicationFrame frame) {
    super(frame);
  }
}

class jx extends StandInWindow {
  public jx(ApplicationFrame frame) {
    super(frame);
  }
}

class hk extends StandInWindow {
  public hk(ApplicationFrame frame) {
    super(frame);
  }
}

class mx extends StandInWindow {
  public mx(ApplicationFrame frame) {
    super(frame);
  }
}

class oi extends StandInWindow {
  public oi(ApplicationFrame frame) {
    super(frame);
  }
}

class mm extends StandInWindow {
  public mm(ApplicationFrame frame) {
    super(frame);
  }
}

class sm extends StandInWindow {
  public sm(ApplicationFrame frame) {
    super(frame);
  }
}

class oy extends StandInWindow {
  public oy(ApplicationFrame frame) {
    super(frame);
  }
}

class hq extends StandInWindow {
  public hq(ApplicationFrame frame) {
    super(frame);
  }
}

class jj extends StandInWindow {
  public jj(ApplicationFrame frame) {
    super(frame);
  }
}

class mj extends StandInWindow {
  public mj(ApplicationFrame frame) {
    super(frame);
  }
}

class qt extends StandInWindow {
  public qt(ApplicationFrame frame) {
    super(frame);
  }
}

class ki extends StandInWindow {
  public ki(ApplicationFrame frame) {
    super(frame);
  }
}

class kl extends StandInWindow {
  public kl(ApplicationFrame frame) {
    super(frame);
  }
}

class rv extends StandInWindow {
  public rv(ApplicationFrame frame) {
    super(frame);
  }
}

class sh extends StandInWindow {
  public sh(ApplicationFrame frame) {
    super(frame);
  }
}

class hg extends StandInWindow {
  public hg(ApplicationFrame frame) {
    super(frame);
  }
}

class sl extends StandInWindow {
  public sl(ApplicationFrame frame) {
    super(frame);
  }
}

class dvm extends StandInWindow {
  public dvm(ApplicationFrame frame) {
    super(frame);
  }
}
