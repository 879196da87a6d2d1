package net.obvizo.j2me.spellme;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A text box that accepts user input.
 */
class TextEntryBox
    extends TextBox
    implements CommandListener
{
    /**
     * The parent MIDlet.
     */
    private final SpellME app;

    /**
     * The 'Exit' command.
     */
    private final Command exitCommand;

    /**
     * The 'Start' command.
     */
    private final Command startCommand;

    /**
     * Creates a new <code>TextEntryBox</code> object.
     *
     * @param parent   The parent MIDlet.
     * @param text     The current text to display.
     * @param showExit Set to <code>true</code> to display the 'Exit' command.
     */
    TextEntryBox(final SpellME parent,
                 final String text,
                 final boolean showExit)
    {
        // Input is capped at 256 characters of any kind; an initial text longer than that makes
        // the TextBox constructor throw IllegalArgumentException.
        super("Enter text: ", text, 256, TextField.ANY);

        app = parent;
        exitCommand = new Command("Exit", Command.EXIT, 2);
        // Start's lower priority value ranks it ahead of Exit when the device orders commands.
        startCommand = new Command("Start", Command.SCREEN, 1);

        if (showExit)
        {
            this.addCommand(exitCommand);
        }

        this.addCommand(startCommand);
        this.setCommandListener(this);
    }

    /**
     * Handles a command action.
     *
     * @param c The command to process.
     * @param s The displayable item.
     */
    public void commandAction(final Command c,
                              final Displayable s)
    {
        if (c == exitCommand)
        {
            app.exit();
        }
        else if (c == startCommand)
        {
            // The typed text is passed to the app before showWord runs, so that call sees the new
            // text.
            app.setText(this.getString());
            app.showWord();
        }
    }
}
