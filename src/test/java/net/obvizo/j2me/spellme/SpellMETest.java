package net.obvizo.j2me.spellme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs SpellME in MicroEmulator's headless emulator and uses it as a user does.
 */
public class SpellMETest
{
    /** The running MIDlet. */
    private SpellME app;

    /** Starts SpellME with the given JAD, or none, and gives its first screen. */
    private TextBox start(final String jad) throws Exception
    {
        // The JAD, when given, supplies application properties such as SpellME-Show-Exit.
        Headless.main(jad == null
            ? new String[] {"--usesystemclassloader", SpellME.class.getName()}
            : new String[] {"--usesystemclassloader", "--propertiesjad", jad,
                            SpellME.class.getName()});
        app = (SpellME) MIDletBridge.getCurrentMIDlet();
        // A null previous screen accepts whatever screen appears first.
        return (TextBox) this.screen(null);
    }

    /** Gives the emulator's access to the current display. */
    private static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits for a current screen other than the previous one. */
    private Displayable screen(final Displayable previous) throws Exception
    {
        // Screens change asynchronously, so this polls 50 times at 100 ms, about 5 seconds, before
        // failing.
        for (int i = 0; i < 50; i++)
        {
            final Displayable current = display().getCurrent();
            // Compared by identity, so a new screen of the same class still counts as new.
            if (current != null && current != previous)
            {
                return current;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no new screen");
    }

    /** Gives the labels of the current screen's commands, in order. */
    private static String labels()
    {
        String labels = "";
        for (final Object command : display().getCurrentUI().getCommandsUI())
        {
            // Labels are joined with spaces and the trailing space trimmed, giving e.g. "Next
            // Exit".
            labels += ((CommandUI) command).getCommand().getLabel() + " ";
        }
        return labels.trim();
    }

    /** Presses the current screen's command with the given label. */
    private static void press(final String label, final Displayable screen)
    {
        for (final Object command : display().getCurrentUI().getCommandsUI())
        {
            final Command c = ((CommandUI) command).getCommand();
            if (c.getLabel().equals(label))
            {
                display().commandAction(c, screen);
            }
        }
    }

    /** Waits for SpellME to end. */
    private void assertEnded() throws Exception
    {
        // Same 5 second limit; the loop stops once app is no longer the current MIDlet.
        for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == app; i++)
        {
            Thread.sleep(100);
        }
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());
    }

    /** The first screen asks for text and offers Start and Exit. */
    @Test
    public void startShowsTextEntryBox() throws Exception
    {
        final TextBox box = this.start(null);
        assertEquals(TextEntryBox.class, box.getClass());
        assertEquals("Enter text: ", box.getTitle());
        assertEquals("Start Exit", labels());
    }

    /** Start shows each character; Next and keys go on, then SpellME ends. */
    @Test
    public void spellsTextOneCharacterAtATime() throws Exception
    {
        final TextBox box = this.start(null);
        box.setString("Hi 2");
        press("Start", box);
        Displayable word = this.screen(box);
        assertEquals(WordCanvas.class, word.getClass());
        assertEquals("Next Exit", labels());
        press("Next", word);
        word = this.screen(word);
        // "Hi 2" has four characters: Start shows 'H' and Next shows 'i'. The key then shows ' '
        // and '2', and the last one offers no Next.
        for (final String expected : new String[] {"Next Exit", "Exit"})
        {
            display().keyPressed(Canvas.KEY_NUM5);
            word = this.screen(word);
            assertEquals(expected, labels());
        }
        // A key press on the last character ends SpellME.
        display().keyPressed(Canvas.KEY_NUM5);
        this.assertEnded();

        // The ended MIDlet object can still be called directly to check the words.
        app.setText("Hi 2");
        assertEquals("Hotel", app.nextWord());
        assertEquals("India", app.nextWord());
        assertEquals(" ", app.nextWord());
        assertEquals("2", app.nextWord());
        assertFalse(app.hasMoreWords());
        app.setText("x");
        assertEquals("X-ray", app.nextWord());
    }

    /** Exit ends SpellME from either screen; SpellME-Show-Exit false hides it. */
    @Test
    public void exitEndsFromEitherScreen() throws Exception
    {
        press("Exit", this.start(null));
        this.assertEnded();
        TextBox box = this.start(null);
        box.setString("a");
        press("Start", box);
        press("Exit", this.screen(box));
        this.assertEnded();

        // The path is relative to the working directory, and this JAD is expected to set
        // SpellME-Show-Exit to false.
        box = this.start("target/test-classes/hide-exit.jad");
        assertEquals("Start", labels());
        box.setString("ab");
        press("Start", box);
        this.screen(box);
        assertEquals("Next", labels());
    }

    /** Empty text then Start ends SpellME without showing a word. */
    @Test
    public void emptyTextEndsWithoutWord() throws Exception
    {
        // Start is pressed with the box still empty.
        press("Start", this.start(null));
        this.assertEnded();
    }
}
