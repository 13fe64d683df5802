// Stand-in for Bukkit's FileConfiguration: flat keys written as YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration{

	final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void set(String path, Object value){
		values.put(path, value);
	}

	/** False when the key is missing or not a boolean. */
	public boolean getBoolean(String path){
		return values.get(path) instanceof Boolean && (Boolean)values.get(path);
	}

	/** 0 when the key is missing or not a number. */
	public int getInt(String path){
		return values.get(path) instanceof Number ? ((Number)values.get(path)).intValue() : 0;
	}

	/** Creates the missing folders, as the server does, then writes the keys as block YAML. */
	public void save(File file) throws IOException{
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new FileWriter(file)){
			new Yaml(options).dump(values, writer);
		}
	}
}
