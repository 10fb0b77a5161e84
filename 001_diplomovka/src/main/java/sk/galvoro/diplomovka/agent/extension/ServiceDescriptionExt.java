/*
 * Lets a DF service description take a DFType directly, storing its string form through the
 * inherited string setter.
 */
package sk.galvoro.diplomovka.agent.extension;

import jade.domain.FIPAAgentManagement.ServiceDescription;

import sk.galvoro.diplomovka.df.types.DFType;

public class ServiceDescriptionExt extends ServiceDescription {

	private static final long serialVersionUID = -8583289434827685866L;

	public void setType(DFType type) {
        setType(type.getStringType());
    }
}
