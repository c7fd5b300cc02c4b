package components;

import androidx.appcompat.app.LayoutIncludeDetector;

import modules.NetworkModule;
import modules.StorageModule;

public class ComponentContainer {
    public base.CoreModule core;
    public NetworkModule network;
    public StorageModule storage;
    public LayoutIncludeDetector includeDetector;

    public ComponentContainer() {
        // Core is built first because network and includeDetector both take it in their
        // constructors.
        this.core = new base.CoreModule();
        this.network = new NetworkModule(core);
        this.storage = new StorageModule();
        this.includeDetector = new LayoutIncludeDetector(core);
    }
}
