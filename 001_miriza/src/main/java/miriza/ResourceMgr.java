package miriza;

import lorvoza.JCnfApi;
import lorvoza.JCnfDef;
import lorvoza.JCta;
import lorvoza.JCtaDef;

/**
Resource management */
public class ResourceMgr implements CstChannel, JCtaDef, JCnfDef
{
	public String[]	MgrList = new String[]{"CNFMGR"};
	public String[]	MgrOpenServiceList = new String[]{"CNFMGR"};
	public String[]	SrvList = new String[]{"CNF"};

	public JCta					JCta;
	public JCnfApi				JCnf;
	public CTA_HANDLES		cta_handles = new CTA_HANDLES();

	public ResourceMgr()
	{
		JCta = new JCta();
		if (JCta.ctaInit(cta_handles, MgrList, MgrOpenServiceList, SrvList, 0, 0) == 0)
		{
		}
		JCnf = new JCnfApi();
	}

	/**
	Verify that CNF resources are present in the system */
	public boolean hasResource()
	{
		// Obtain resource information list
		RESOURCE_LIST list = new RESOURCE_LIST();
		// The return code is not checked, so the decision rests only on numresources.
		JCnf.jcnfGetResourceList(cta_handles, list);
		// At least one CNF resource in system
		return (list.numresources > 0);
	}

	public int datanumber = 0;

	/**
	Obtain resources */
	public String[] getData()
	{
		int		i = 0;
		int		resid;
		String[]	data = new String[0];
		CNF_HANDLES	handles = new CNF_HANDLES();

		RESOURCE_LIST list = new RESOURCE_LIST();
		try
		{
			// Obtain resource information list
			JCnf.jcnfGetResourceList(cta_handles, list);
			// Are there CNF resources in system?
			if (list.numresources > 0)
			{
				data = new String[list.numresources];
				// i only advances for resources that could be opened, so failed ones get overwritten
				for (int j = 0; j < list.numresources; j++)
				{
					data[i] = String.valueOf(list.resourcelist[j]);
					resid = Integer.parseInt(data[i]);
					if (JCnf.jcnfOpenResource(cta_handles, handles, resid) == 0)
					{
						i++;
						// The handle filled in by the open call, not the listed ID, is what gets
						// closed.
						resid = handles.Resid;
						JCnf.jcnfCloseResource(cta_handles, resid);
					}
					else
						System.out.println("Res Mgr->Error opening resource:" + Integer.toString(resid));
				}
				// Only the i resources that could be opened are counted and returned.
				datanumber = i;
				data = java.util.Arrays.copyOf(data, i);
			}
		}
		catch (Exception e)
		{
		}
		return data;
	}
}
