// Stand-in for comScore's Configuration (com.comscore), the object Analytics.getConfiguration()
// returns: keeps the clients added; validation mode is only a flag.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

public class Configuration {

    private final List<PublisherConfiguration> clients = new ArrayList<>();
    private boolean implementationValidationMode;

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }

    public void enableImplementationValidationMode() {
        implementationValidationMode = true;
    }
}
