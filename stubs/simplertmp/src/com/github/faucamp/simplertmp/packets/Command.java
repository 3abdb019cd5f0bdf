// Stand-in for simplertmp's AMF0 command message (com.github.faucamp.simplertmp, not served here): the
// command name, the transaction id, then the arguments (getData).
package com.github.faucamp.simplertmp.packets;

import com.github.faucamp.simplertmp.amf.AmfData;
import com.github.faucamp.simplertmp.amf.AmfDecoder;
import com.github.faucamp.simplertmp.amf.AmfNumber;
import com.github.faucamp.simplertmp.amf.AmfString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A command built by read keeps only the received message stream id: its chunk stream id is 3 and
 * its timestamp 0, while simplertmp's command keeps the header it was read with.
 */
public class Command extends RtmpPacket {
    private final String commandName;
    private final int transactionId;
    private final List<AmfData> data = new ArrayList<>();

    public Command(String commandName, int transactionId) {
        super(new RtmpHeader(3, RtmpHeader.TYPE_COMMAND_AMF0), null);
        this.commandName = commandName;
        this.transactionId = transactionId;
    }

    /** Reads a command message received with this header. */
    public static Command read(RtmpHeader header, byte[] body) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        String name = ((AmfString) AmfDecoder.readFrom(in)).getValue();
        Command command = new Command(name, (int) ((AmfNumber) AmfDecoder.readFrom(in)).getValue());
        command.header.setMessageStreamId(header.getMessageStreamId());
        while (in.available() > 0) command.data.add(AmfDecoder.readFrom(in));
        return command;
    }

    public String getCommandName() {
        return commandName;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public List<AmfData> getData() {
        return data;
    }

    public void addData(AmfData item) {
        data.add(item);
    }

    public void addData(String item) {
        data.add(new AmfString(item, false));
    }

    @Override
    public byte[] getBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new AmfString(commandName, false).writeTo(out);
        new AmfNumber(transactionId).writeTo(out);
        for (AmfData item : data) item.writeTo(out);
        return out.toByteArray();
    }
}
