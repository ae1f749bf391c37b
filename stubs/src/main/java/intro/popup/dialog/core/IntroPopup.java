// Stand-in for the IntroPopup library (not served here): an introduction shown only a given number of times per
// name and version; its callback shows the popup. Hands on to the Only stand-in, which remembers the showings.
package intro.popup.dialog.core;

import com.skydoves.only.Only;

public class IntroPopup {
    private final Only.Builder only;

    public IntroPopup(String name, int times) {
        only = new Only.Builder(name, times);
    }

    public void setCallback(Runnable callback) {
        only.onDo(callback);
    }

    public void setVersion(String version) {
        only.version(version);
    }

    public void show() {
        only.run();
    }
}
